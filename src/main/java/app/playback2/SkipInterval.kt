package app.playback2

/**
 * Nothing here checks that startTime is at most endTime.
 */
data class SkipInterval(
    val startTime: Double,
    val endTime: Double,
    val type: String,
    val provider: String
)
