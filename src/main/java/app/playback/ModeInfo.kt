package app.playback

/** A display mode as the frame-rate matching compares it: id, resolution and refresh rate. */
data class ModeInfo(
    val modeId: Int,
    val width: Int,
    val height: Int,
    val refreshRate: Float,
)
