package app.domain.playback

/**
 * The defaults describe an idle player with no channel and no error.
 */
data class LivePlaybackState(
    val channelKey: String? = null,
    val isBuffering: Boolean = false,
    val isPlaying: Boolean = false,
    val error: String? = null,
    val reconnectAttempt: Int = 0,
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    val catchupTitle: String? = null,
    val userPaused: Boolean = false,
    /** The recording running on the playing channel (the options sheet offers stop then); ChannelViewModel keeps it current. */
    val activeRecording: app.recording.LiveTvRecording? = null,
) {
    /** The label of a replayed (catch-up) stream; null while live. */
    val streamLabel: String? get() = catchupTitle
}
