// Stand-in for the bridge to the native Dolby Vision library (libdovi, which converts profile 7
// streams to profile 8.1 while they play); the native library is not part of this build. Plain
// stand-in: the library never loads, so every probe reports conversion as unsupported and the
// player keeps the stream as it is. Only the members the player code calls are here.
package com.sysalin.tv.core.player

import app.playback.ConversionSelfTest
import app.playback.RealtimeConversionProbe

object DoviBridge {
    private val disabledStreams = HashSet<String>()

    /** Loading the native library: never loaded here. */
    val lazyValue: Boolean by lazy { false }

    val libraryLoaded: Boolean
        get() = lazyValue

    /** Forgets the streams conversion was turned off for; called before every player session. */
    fun reset() {
        synchronized(disabledStreams) { disabledStreams.clear() }
    }

    /** Whether [host]'s stream can be converted while it plays: never, without the library. */
    fun probe(host: String?): RealtimeConversionProbe =
        RealtimeConversionProbe(
            supported = false,
            reason = if (host != null && synchronized(disabledStreams) { host in disabledStreams }) "native-disabled" else "native-library-unavailable",
            selfTest = ConversionSelfTest("not-run"),
        )

    /** Turns conversion off for the stream [key] after it failed to decode. */
    fun disableForStream(key: String) {
        synchronized(disabledStreams) { disabledStreams += key }
    }
}
