/*
 * Next-episode state plus search flag, found source name and countdown seconds.
 */
package app.player

data class AutoPlayState(
    override val nextEpisode: app.player.NextEpisodeInfo,
    val searching: Boolean = false,
    val sourceName: String? = null,
    val countdownSec: Int? = null,
): NextEpisodeState
