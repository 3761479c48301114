package player

/* The player overlay's events that its back handler (app.ui.detail.EpisodeActionTask) sends to [PlayerHost.onEvent]. */

/** A seek or scrub in progress is cancelled. */
object CancelSeek

/** The sources panel's filter is cleared. */
object ClearSourceFilter

/** The expanded details collapse. */
object CollapseDetails

/** The auto-play (next episode) overlay is dismissed. */
object DismissAutoPlay

/** The still-watching overlay is dismissed. */
object DismissStillWatching

/** The audio tracks panel is hidden. */
object HideAudioTracks

/** The details panel is hidden. */
object HideDetails

/** The episodes panel is hidden. */
object HideEpisodes

/** The info panel is hidden. */
object HideInfo

/** The speed panel is hidden. */
object HideSpeed

/** The subtitles panel is hidden. */
object HideSubtitles

/** The controls are shown. */
object ShowControls
