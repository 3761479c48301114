package app.playback

/**
 * The text of a downloaded subtitle file: the first [size] bytes read as UTF-8, or UTF-16 when a
 * byte-order mark says so (the mark dropped). The format is kept unused: every text format reads alike.
 */
object SubtitleDecoder {
    @Suppress("UNUSED_PARAMETER")
    fun decode(format: String, size: Int, bytes: ByteArray): String {
        val n = size.coerceIn(0, bytes.size)
        return when {
            n >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() && bytes[2] == 0xBF.toByte() -> String(bytes, 3, n - 3, Charsets.UTF_8)
            n >= 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xFE.toByte() -> String(bytes, 2, n - 2, Charsets.UTF_16LE)
            n >= 2 && bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte() -> String(bytes, 2, n - 2, Charsets.UTF_16BE)
            else -> String(bytes, 0, n, Charsets.UTF_8)
        }
    }
}
