package app.player

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import app.tmdb.ContentRatingUtils
import app.tmdb.MetaRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore

/**
 * Fetches TMDB episode metadata for a single season.
 */
class SeasonEpisodesFetcher(
    private val tmdbId: Int,
    private val seasonNumber: Int
) {
    /**
     * Scrolls to the saved index (falling back to the second index, then to the top) and
     * requests focus on the resume point. Any failure other than cancellation is ignored.
     */
    suspend fun scrollToSavedEpisode(
        state: PlayerUiState,
        savedIndex: Int,
        savedSeason: Int,
        listState: LazyListState,
        resumePoint: FocusRequester
    ) {
        if (state.showEpisodeStreams) return
        if (state.episodes.isEmpty()) return

        // A negative value means unset: savedIndex -1 with savedSeason 3 scrolls to item 3, and
        // both negative scroll to item 0.
        val targetIndex = when {
            savedIndex >= 0 -> savedIndex
            savedSeason >= 0 -> savedSeason
            else -> 0
        }

        runCatching {
            listState.scrollToItem(index = targetIndex, scrollOffset = 0)
            // Gives the scrolled-to item a moment to be laid out before focus is requested.
            delay(32)
            resumePoint.requestFocus()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Fetches all episodes from the TMDB season-details endpoint and maps them by (seasonNumber, episodeNumber).
     */
    suspend fun fetchEpisodes(
        semaphore: Semaphore,
        metaRepository: MetaRepository,
        language: String
    ): Map<Pair<Int, Int>, Any?> {
        // The semaphore caps concurrent season fetches; the release in finally runs on success,
        // failure and cancellation.
        semaphore.acquire()
        try {
            val seasonResponse = metaRepository.api.getTvSeasonDetails(
                tmdbId,
                seasonNumber,
                "YOUR_TMDB_API_KEY",
                language
            )
            // A failed response or missing body yields an empty list, so an empty map rather than
            // an error.
            val episodes = seasonResponse.body()?.episodes.orEmpty()
            // Episodes without a number are dropped; for a repeated number, toMap keeps the last
            // one.
            return episodes.mapNotNull { episode ->
                val epNum = episode.episodeNumber ?: return@mapNotNull null
                Pair(seasonNumber, epNum) to ContentRatingUtils.toEpisodeMetadata(episode)
            }.toMap()
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops; other errors become
            // an empty map.
            if (e is CancellationException) throw e
            Log.w(
                "TmdbMetadataService",
                "Failed to fetch TMDB season $seasonNumber: ${e.message}"
            )
            return emptyMap()
        } finally {
            semaphore.release()
        }
    }
}
