package app.playback

/**
 * Diagnostics snapshot of the last playback.
 */
data class LastPlaybackDiagnostics(
    val timestampMs: Long = 0L,
    val host: String = "",
    val streamUrl: String? = null,
    val headersJson: String? = null,
    val videoBitrate: Int = -1,
    val durationMs: Long = 0,
    val hdrCapsKnown: Boolean = false,
    val displayDv: Boolean = false,
    val displayHdr10: Boolean = false,
    val displayHdr10Plus: Boolean = false,
    val codecDv7Supported: Boolean = false,
    val dv81DecoderName: String? = null,
    val bridgeReady: Boolean = false,
    val bridgeVersion: String? = null,
    val bridgeReason: String? = null,
    val dv7ModeRequested: String = "",
    val dv7ModeEffective: String = "",
    val dv7AutoDecision: String? = null,
    val bufferEngineEnabled: Boolean = false,
    val parallelNetworkEnabled: Boolean = false,
    val vodCacheState: String = "",
    val vodCacheStats: String = "",
    val firstFrameMs: Long = -1,
    val dv7DoviCalls: Int = 0,
    val dv7DoviSuccess: Int = 0,
    val dv7DoviSignalRewrites: Int = 0,
    val dvSourceProfile: String? = null,
    /** The Dolby Vision level and the base layer's compatibility ID of the stream (0: none read). */
    val dvLevel: Int = 0,
    val dvCompatibilityId: Int = 0,
    val dvConvertEndedAtMs: Long = 0,
    val videoResolution: String? = null,
    val videoCodec: String? = null,
    val videoHdrType: String? = null,
    val rebufferCount: Int = 0,
    val rebufferTotalMs: Long = 0,
    val result: String = "Pending",
    // The device and the error the session ended with (the player listener's final diagnostics).
    val deviceInfo: String? = null,
    val resultReason: String? = null,
) {
    companion object {
        /**
         * Every field keeps its default here: result is "Pending", timestampMs is 0, and
         * videoBitrate and firstFrameMs are -1. Data class equality is structural, so any instance
         * with no field changed from its default equals EMPTY.
         */
        val EMPTY = LastPlaybackDiagnostics()
    }
}
