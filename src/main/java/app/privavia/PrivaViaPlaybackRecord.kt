package app.privavia

import kotlinx.serialization.Serializable

/**
 * One paused playback in the account's PrivaVia state (the snapshot's playback list): the [type]
 * and [media] played, how far ([progress], in percent), when ([watchedAt], as PrivaVia sends it),
 * and for an episode its season, number and title; [runtimeMinutes] where the answer carries it.
 * Written from what the snapshot's readers take of it (type, media, season, episode,
 * episodeTitle, progress, watchedAt, runtimeMinutes).
 */
@Serializable
data class PrivaViaPlaybackRecord(
    val type: MediaType,
    val media: PrivaViaMedia,
    val progress: Float,
    val watchedAt: String,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val runtimeMinutes: Int? = null,
)
