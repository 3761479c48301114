package app.player

/**
 * Defaults mean not searching, with no source and no countdown.
 */
data class AutoPlay(
    override val nextEpisode: app.player.NextEpisodeInfo,
    val searching: Boolean = false,
    val sourceName: String? = null,
    val countdownSec: Int? = null,
): TrackSelection
