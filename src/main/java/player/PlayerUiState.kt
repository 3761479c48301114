package player

/**
 * The player overlay's state as its back handler ([app.ui.detail.EpisodeActionTask], dismissal chain) reads it:
 * the lock, a pending dialog, seeking or scrubbing, which panel is open (prompt, info, episodes, audio tracks,
 * subtitles, speed, sources with their [sourceFilter], details and whether they are expanded), the
 * [overlay] shown over the video (auto-play, still watching ...) and whether the controls are visible.
 */
data class PlayerUiState(
    @JvmField val isLocked: Boolean = false,
    @JvmField val pendingDialog: Any? = null,
    @JvmField val isSeeking: Boolean = false,
    @JvmField val isScrubbing: Boolean = false,
    @JvmField val showPrompt: Boolean = false,
    @JvmField val showInfo: Boolean = false,
    @JvmField val showEpisodes: Boolean = false,
    @JvmField val showAudioTracks: Boolean = false,
    @JvmField val showSubtitles: Boolean = false,
    @JvmField val showSpeed: Boolean = false,
    @JvmField val showSources: Boolean = false,
    @JvmField val sourceFilter: String? = null,
    @JvmField val showDetails: Boolean = false,
    @JvmField val detailsExpanded: Boolean = false,
    @JvmField val overlay: Any? = null,
    @JvmField val controlsVisible: Boolean = false,
)
