/*
 * Fetches related movies for kind 0 and related shows otherwise from the Trakt API, always passing
 * limit 20 and the options' extended setting.
 */
package app.playback2

class RelatedLambda(private val kind: Int, private val repositories: TraktRelatedRepository, private val params: RelatedQueryOptions) {
    suspend fun invoke(itemId: String): Any? {
        return when (kind) {
            0 -> repositories.traktApi.getMovieRelated(itemId, params.extended, limit = 20)
            else -> repositories.traktApi.getShowRelated(itemId, params.extended, limit = 20)
        }
    }
}
