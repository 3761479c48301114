package app.tmdb

import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbPersonResponse

/**
 * Loads TMDB person details and combined credits.
 */
private class TmdbPersonFetch(
    private val repository: MetaRepository,
    private val personId: Int,
    private val fetchEnabled: Boolean,
) {
    /**
     * Returns null when fetching is disabled and also when the call throws or yields no body, so
     * callers cannot tell these cases apart.
     */
    suspend fun fetchDetails(): TmdbPersonResponse? {
        if (!fetchEnabled) return null
        return runCatching {
            repository.tmdbApi.getPersonDetails(personId, "YOUR_TMDB_API_KEY", "en").body()
        }.getOrNull()
    }

    suspend fun fetchCombinedCredits(): TmdbPersonCreditsResponse? {
        if (!fetchEnabled) return null
        return runCatching {
            repository.tmdbApi.getPersonCombinedCredits(personId, "YOUR_TMDB_API_KEY", "en").body()
        }.getOrNull()
    }
}

/** The person's English details when [enabled] (the pair [app.search.loadIdPair] fetches), else null. */
internal suspend fun fetchMovieIds(enabled: Boolean, repository: MetaRepository, personId: Int): TmdbPersonResponse? =
    TmdbPersonFetch(repository, personId, enabled).fetchDetails()

/** The person's English combined credits when [enabled], else null. */
internal suspend fun fetchTvShowIds(enabled: Boolean, repository: MetaRepository, personId: Int): TmdbPersonCreditsResponse? =
    TmdbPersonFetch(repository, personId, enabled).fetchCombinedCredits()
