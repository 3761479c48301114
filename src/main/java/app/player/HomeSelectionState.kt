package app.player

/** What decides the next-episode step while a title plays (ShuffleStateLambda mode 0); [selection] names the playing item. */
data class HomeSelectionState(
    val selection: PlaybackIdentity,
    val contentType: String?,
    val autoPlayNextEpisode: Boolean,
    val countdownSeconds: Int,
    val nextEpisodeResolved: Boolean,
    val nextEpisodeAired: Boolean?,
    val nextEpisodeAvailable: Boolean?,
    val nextEpisodeReleased: String?,
    val hasError: Boolean,
    val overlayOpen: Boolean,
    val playbackEnded: Boolean,
    val positionMs: Long,
    val durationMs: Long,
    val autoAdvancing: Boolean,
)

/** The player route's view model as the next-episode state reads it. */
typealias PlayerRuntimeState = PlayerViewModel

/** The playing profile, by its id as text (the playback identity's second value). */
class RuntimeSession(@JvmField val profileId: String?)
