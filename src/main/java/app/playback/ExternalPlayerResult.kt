package app.playback

/** Playback state reported back from an external player. */
data class ExternalPlayerResult(
    val positionMs: Long,
    val durationMs: Long?,
    val endedByUser: Boolean,
)
