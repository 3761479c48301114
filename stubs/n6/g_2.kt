// Stand-in for a shortened holder of image header bytes (n6.g_2), written for this project: a and b are the two
// prefixes of a gzip stream (its magic, and the magic with the deflate method byte; picks), okio ByteStrings.
package n6

import okio.ByteString.Companion.decodeHex

object g_2 {
    @JvmField val a = "1f8b".decodeHex()
    @JvmField val b = "1f8b08".decodeHex()
}
