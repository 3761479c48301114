package app.ui

/** Switches PrivaVia ratings as a whole. */
data class ToggleMovieEvent(val enabled: Boolean) : ContinueWatchingSection()

/** Shows or hides the IMDb rating. */
data class ToggleShowEvent(val enabled: Boolean) : ContinueWatchingSection()

/** Shows or hides the Trakt rating. */
data class ToggleTraktEvent(val enabled: Boolean) : ContinueWatchingSection()

/** Shows or hides the Letterboxd rating. */
data class MediaTrack(val enabled: Boolean) : ContinueWatchingSection()

/** Shows or hides the Metacritic critics' score. */
data class ToggleRatingEvent(val enabled: Boolean) : ContinueWatchingSection()

/** Shows or hides the Metacritic users' score. */
data class ToggleSortEvent(val enabled: Boolean) : ContinueWatchingSection()

/** Shows or hides the Letterboxd list on the detail page. */
data class ToggleAllEvent(val enabled: Boolean) : ContinueWatchingSection()

/** Moves a rating source (its key) one place down in the rating order. */
data class MoveRatingDown(val provider: String) : ContinueWatchingSection()
