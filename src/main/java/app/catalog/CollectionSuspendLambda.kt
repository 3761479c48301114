/*
 * Fetches TMDB episode details for the given seasons and merges them into one map keyed by
 * (season, episode). All season fetches share one single-permit semaphore.
 */
package app.catalog

import app.player.SeasonEpisodesFetcher
import app.tmdb.MetaRepository
import app.tmdb.TmdbEpisodeEnrichment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

/** Kind 1: the TMDB episodes of [seasons] of the series [tmdbId], by (season, episode), one season at a time. */
class CollectionSuspendLambda(
    private val kind: Int,
    private val repository: MetaRepository,
    private val language: String,
    private val seasons: List<Int>,
    private val tmdbId: String,
) : suspend (CoroutineScope) -> Map<Pair<Int, Int>, TmdbEpisodeEnrichment> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Map<Pair<Int, Int>, TmdbEpisodeEnrichment> {
        // A non-numeric TMDB id gives an empty map without any request.
        val id = tmdbId.toIntOrNull() ?: return emptyMap()
        val permits = Semaphore(1)
        // If two seasons return the same key, toMap keeps the later one.
        return seasons.flatMap { season ->
            SeasonEpisodesFetcher(id, season).fetchEpisodes(permits, repository, language).entries.map { it.key to it.value as TmdbEpisodeEnrichment }
        }.toMap()
    }
}
