package app.playback2

/**
 * The last media load that failed, as a playback issue report carries it
 * ([PlaybackIssuePlaybackAnalyticsInput.lastLoadError]): the load, the error's class and message, and
 * whether the player cancelled the load for it.
 */
data class PlaybackIssueLoadError(
    val load: PlaybackIssueLoadInfo?,
    val errorClass: String?,
    val message: String?,
    val wasCanceled: Boolean,
)
