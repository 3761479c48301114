package app.lazylayout

import app.playback2.CatalogRepository
import app.playback2.SkipInterval
import kotlinx.coroutines.CoroutineScope

/** The skip parts of IMDb title [imdbId] at [season]/[episode], as [CatalogRepository.pageRangeFetch] finds them. */
class PageFetchLambda(private val season: Int, private val episode: Int, private val imdbId: String, private val repository: CatalogRepository) {
    suspend fun invoke(scope: CoroutineScope): List<SkipInterval> = repository.pageRangeFetch(imdbId, season, episode)
}
