package app.tmdb

import kotlinx.coroutines.CoroutineScope

// Variant 0 loads a person's combined credits, any other variant the person's details.
class TmdbPersonLambda(
    val repository: MetaRepository,
    val personId: Int,
    val language: String,
    val variant: Int,
) {
    /**
     * API exceptions propagate to the caller; a missing response body returns null.
     */
    suspend fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> repository.tmdbApi.getPersonCombinedCredits(
            personId, "YOUR_TMDB_API_KEY", language,
        ).body
        else -> repository.tmdbApi.getPersonDetails(
            personId, "YOUR_TMDB_API_KEY", language,
        ).body
    }
}
