package app.player

/**
 * The check of the next episode's stream (PlayerUiState.nextEpisodeState): running, or failed
 * with [error]. The controls show the next-episode button only when the check is neither
 * running nor failed.
 */
data class NextEpisodeResult(
    val isLoading: Boolean = false,
    val error: String? = null,
)
