package app.privavia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * One watch in the account's PrivaVia history: the [type] and [media] watched, when ([watchedAt],
 * as PrivaVia sends it), and for an episode its season, number, title and TMDB/TVDB ids. Read and
 * written by [PrivaViaWatchedRecordSerializer] (type, media and watchedAt required).
 */
@Serializable(with = PrivaViaWatchedRecordSerializer::class)
data class PrivaViaWatchedRecord(
    val type: MediaType,
    val media: PrivaViaMedia,
    val watchedAt: String,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val episodeTmdbId: Long? = null,
    val episodeTvdbId: Long? = null,
) {
    /** The episode's TMDB id, its title, and its TVDB id, under the names the watch-reference lookup reads. */
    val primaryEpisodeId: Long? get() = episodeTmdbId
    val title: String? get() = episodeTitle
    val secondaryEpisodeId: Long? get() = episodeTvdbId

    companion object {
        /** Element serializers made on first use; slot 0 is the [MediaType] enum's. */
        val lazyChildSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy { MediaType.serializer() }, null, null, null, null, null, null, null,
        )
    }
}
