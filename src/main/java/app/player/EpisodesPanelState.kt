package app.player

/** The episodes pane's state: the episodes of the season shown and the one playing ([currentIndex], -1 for none). */
data class EpisodesPanelState(val episodes: List<Any?> = emptyList(), val currentIndex: Int = -1)
