/*
 * Fetches TMDB search results for the query through fetchLimited. Kind 0 searches collections, and
 * any other kind uses the multi search with adult results excluded.
 */
package app.livetv

class SearchLambda(
    private val kind: Int,
    private val service: TmdbMatcher,
    private val query: String
) {
    suspend operator fun invoke(): Any? {
        return when (kind) {
            0 -> service.fetchLimited(
                "https://api.themoviedb.org/3/search/collection?api_key=" + "YOUR_TMDB_API_KEY" + "&query=" + query
            )

            else -> service.fetchLimited(
                "https://api.themoviedb.org/3/search/multi?api_key=" + "YOUR_TMDB_API_KEY" + "&include_adult=false&query=" + query
            )
        }
    }
}
