/*
 * Looks up episode enrichment for one season and episode of the named item, returning null when
 * the lookup fails or holds no entry for that pair.
 */
package app.home3

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

import app.catalog.CollectionSuspendLambda
import app.tmdb.TmdbEpisodeEnrichment as EpisodeEnrichment

class ProgressSeedLoader(val viewModel: HomeViewModel, val rowKey: String, val initialSeason: Int, val name: String, val initialEpisode: Int) {
    suspend fun load(): EpisodeEnrichment? {
        // Any failure other than cancellation in the lookup yields null instead of propagating.
        return runCatching {
            // Only initialSeason is requested, on the repository's dispatcher; the result is then
            // indexed by the (season, episode) pair.
            val seasonSet = withContext(viewModel.tmdbMetaRepository.dispatcher, CollectionSuspendLambda(1, viewModel.tmdbMetaRepository, name, listOf(initialSeason), rowKey))
            seasonSet[initialSeason to initialEpisode]
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }
}
