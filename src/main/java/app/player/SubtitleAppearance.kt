package app.player

/**
 * How subtitles are placed on the video: scale is the text size factor (1 = the engine's default)
 * and position the vertical offset from the bottom in percent of the height. The player state holds
 * it and hands it to the MPV view (setSubtitlePosition(scale, position), setSubtitleAppearance).
 */
data class SubtitleAppearance(
    val scale: Float = 1f,
    val position: Float = 0f,
)
