package app.privavia

import kotlinx.serialization.Serializable

/**
 * The ids PrivaVia knows an item by (its "ids" object): IMDb and PrivaVia ids as text, the TMDB,
 * TVDB and Trakt ids as numbers; each may be missing. Read and written by [PrivaViaIdsSerializer].
 */
@Serializable(with = PrivaViaIdsSerializer::class)
data class PrivaViaIds(
    val imdb: String? = null,
    val tmdb: Long? = null,
    val tvdb: Long? = null,
    val trakt: Long? = null,
    val privavia: String? = null,
) {
    /** The ids given, by their key ("imdb", "tmdb", "tvdb", "trakt", "privavia"), in that order. */
    fun present(): Map<String, Any> = buildMap {
        imdb?.let { put("imdb", it) }
        tmdb?.let { put("tmdb", it) }
        tvdb?.let { put("tvdb", it) }
        trakt?.let { put("trakt", it) }
        privavia?.let { put("privavia", it) }
    }

    /** Whether [other] names the same item: some id that both have is equal. */
    fun matches(other: PrivaViaIds): Boolean = present().any { (key, value) -> other.present()[key] == value }
}
