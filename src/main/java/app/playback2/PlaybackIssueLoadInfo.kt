package app.playback2

/**
 * The last media load the player finished, as a playback issue report carries it
 * ([PlaybackIssuePlaybackAnalyticsInput.lastLoad]): what was loaded, from where, how much and how long it took.
 */
data class PlaybackIssueLoadInfo(
    val uri: String?,
    val dataType: Int?,
    val trackType: Int?,
    val bytesLoaded: Long?,
    val loadDurationMs: Long?,
)
