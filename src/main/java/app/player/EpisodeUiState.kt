package app.player

/** The player event EventMapper (kind 15) sends with the text the screen hands it. */
data class EpisodeUiState(val value: String) : PlayerEvent()
