package app.player

/**
 * Up-next state for the next episode: either a [StillWatchingState] or an [AutoPlayState].
 */
sealed interface NextEpisodeState {
    /** False only for an [AutoPlayState] that is neither searching nor counting down. */
    val isPlayable: Boolean
        get() = when (this) {
            is StillWatchingState -> true
            is AutoPlayState -> searching || countdownSec != null
        }

    /**
     * Every variant carries the episode, so callers can read it without matching.
     */
    val nextEpisode: NextEpisodeInfo

    /**
     * Returns a copy carrying [nextEpisode], preserving the active variant, or this state when the
     * episode is unchanged.
     */
    fun withNextEpisode(nextEpisode: NextEpisodeInfo): NextEpisodeState {
        // Returns the same instance so an unchanged episode produces no new state object.
        if (nextEpisode == this.nextEpisode) return this
        return when (this) {
            is StillWatchingState -> copy(nextEpisode = nextEpisode)
            is AutoPlayState -> copy(nextEpisode = nextEpisode)
        }
    }
}
