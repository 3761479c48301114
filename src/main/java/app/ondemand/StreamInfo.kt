package app.ondemand

/** Technical details of a VOD stream. */
data class StreamInfo(val width: Int?, val height: Int?, val videoCodec: String?,
                     val fps: Double?, val hdr: String?, val audioCodec: String?,
                     val channels: Int?, val language: String?, val bitrateKbps: Int?,
                     val durationSecs: Int?) {
    /** Estimated size in bytes from bitrate (kbps) and duration; null when either is missing or not positive. */
    fun estimateSizeBytes(): Long? {
        val br = bitrateKbps ?: return null
        val dur = durationSecs ?: return null
        if (br <= 0 || dur <= 0) return null
        // The 1000L widens the math to Long so it cannot overflow Int; e.g. 8000 kbps for 3600 s
        // gives 8000*1000/8*3600 = 3,600,000,000 bytes.
        return br * 1000L / 8L * dur
    }

    /** Resolution tier label (4K / 1080p / 720p / SD) from height and width, or null. */
    fun resolutionLabel(): String? {
        val h = height ?: return null
        // A missing width counts as 0, so height alone sets the tier then; e.g. height 720 gives
        // 720p.
        val w = width ?: 0
        return when {
            h >= 1600 || w >= 3200 -> "4K"
            h >= 1000 || w >= 1800 -> "1080p"
            h >= 700 || w >= 1200 -> "720p"
            h > 0 -> "SD"
            else -> null
        }
    }

    override fun toString(): String =
        "VodTech(width=$width, height=$height, videoCodec=$videoCodec, fps=$fps, hdr=$hdr, " +
            "audioCodec=$audioCodec, channels=$channels, language=$language, " +
            "bitrateKbps=$bitrateKbps, durationSecs=$durationSecs)"
}
