/*
 * Runs six independent metadata fetches for one title at the same time and returns them together
 * in a Sextuple, in a fixed order.
 */
package app.tmdb

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class TitleLoadCoordinator(
    private val language: String,
    private val repository: MetaRepository,
    private val tmdbId: Int,
    private val fallbackLanguage: String,
    private val region: String,
) {
    /**
     * Inside coroutineScope, a failure thrown by any fetch cancels the other fetches and is
     * rethrown from load.
     */
    suspend fun load() = coroutineScope {
        val metaDeferred = async { fetchMeta(language, repository, tmdbId, fallbackLanguage) }
        val externalIdsDeferred = async { fetchExternalIds(language, repository, tmdbId, fallbackLanguage) }
        // This fetch receives region where the others receive fallbackLanguage.
        val seriesOverviewDeferred = async { fetchSeriesOverview(language, repository, tmdbId, region) }
        val collectionMetaDeferred = async { fetchCollectionMeta(language, repository, tmdbId, fallbackLanguage) }
        val altTitlesDeferred = async { fetchAlternativeTitles(tmdbId, language, repository) }
        val castDeferred = async { fetchCast(repository, tmdbId, language, fallbackLanguage) }

        // Awaiting in order does not serialise the work, since all six requests are already
        // running, so load takes about as long as the slowest one.
        Sextuple(
            first = metaDeferred.await(),
            second = externalIdsDeferred.await(),
            third = seriesOverviewDeferred.await(),
            fourth = collectionMetaDeferred.await(),
            fifth = altTitlesDeferred.await(),
            sixth = castDeferred.await()
        )
    }
}
