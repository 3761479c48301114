package app.player

/**
 * The "still watching?" prompt shown instead of the up-next countdown; it always offers the next
 * episode.
 */
data class StillWatchingState(
    override val nextEpisode: NextEpisodeInfo,
) : NextEpisodeState
