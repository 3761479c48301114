/*
 * Searches the anime client by year and season, with source "kitsu" when kind is 0 and "mal"
 * otherwise, and returns null without searching unless title and meta are set and existingId is
 * null.
 */
package app.playback2

class ExternalIdSearchLambda(
    private val title: String?,
    private val existingId: Int?,
    private val meta: ResolvedIds?,
    private val repository: CatalogRepository,
    private val year: String,
    private val season: Int,
    private val kind: Int
) {
    suspend operator fun invoke(): Pair<Int, Int>? {
        if (title == null || existingId != null || meta == null) return null
        return repository.animeSearchClient.search(if (kind == 0) "kitsu" else "mal", year, season)
    }
}
