package app.tmdb

import com.sysalin.tv.data.remote.api.TmdbCreditsResponse

// The title fetches TitleLoadCoordinator runs side by side. As in fetchAlternativeTitles, the first
// value is the media type ("tv" selects the series endpoints); each hands on to MetaRepository's own
// request of that part.

/** The title's TMDB details in [language]. */
suspend fun fetchMeta(mediaType: String, repository: MetaRepository, tmdbId: Int, language: String): TmdbMetaResponse? =
    repository.details(mediaType, tmdbId, language)

/** The title's ids on other services (IMDb ...). */
@Suppress("UNUSED_PARAMETER")
suspend fun fetchExternalIds(mediaType: String, repository: MetaRepository, tmdbId: Int, language: String) =
    (if (mediaType == "tv") repository.api.getTvExternalIds(tmdbId, API_KEY) else repository.api.getMovieExternalIds(tmdbId, API_KEY)).body

/** The title's age rating for [region]. */
suspend fun fetchSeriesOverview(mediaType: String, repository: MetaRepository, tmdbId: Int, region: String): String? =
    repository.releaseCertification(mediaType, tmdbId, region)

/** The collection the title belongs to, in [language]; null when it belongs to none. */
suspend fun fetchCollectionMeta(mediaType: String, repository: MetaRepository, tmdbId: Int, language: String) =
    repository.details(mediaType, tmdbId, language)?.belongsToCollection?.id
        ?.let { repository.api.getCollectionDetails(it, API_KEY, language).body }

/** The title's cast and crew in [language]. */
suspend fun fetchCast(repository: MetaRepository, tmdbId: Int, mediaType: String, language: String): TmdbCreditsResponse? =
    repository.credits(mediaType, tmdbId, language)

private const val API_KEY = "YOUR_TMDB_API_KEY"
