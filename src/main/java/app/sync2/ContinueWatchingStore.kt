package app.sync2

import app.home3.ContentInfo
import app.home3.HomeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** A partly watched title as [ContinueWatchingStore] hands it to [SyncCoroutine] branch 2: its progress and its meta's details. */
data class InProgressEntry(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val position: Long,
    val duration: Long,
    val lastWatched: Long,
    val source: String,
    val description: String?,
    val releaseInfo: String?,
    val imdbRating: Float?,
    val genres: List<String>,
    val year: String?,
)

/** The continue-watching entries kept on the device ([HomeViewModel.localStore]). */
class ContinueWatchingStore(private val viewModel: HomeViewModel) {
    /** The latest progress of each title that is partly watched, with its cached meta's details; no meta tells a year. */
    suspend fun getInProgressEntries(): List<InProgressEntry> =
        viewModel.watchProgressRepository.getProgressMap().values.filter { it.isInProgress() }.map { p ->
            val meta = viewModel.findByTypeAndId(p.contentId, p.contentType)
            InProgressEntry(
                p.contentId, p.contentType, p.name, p.poster, p.backdrop, p.logo, p.videoId, p.season, p.episode,
                p.episodeTitle, p.position, p.duration, p.lastWatched, p.source,
                meta?.description, meta?.releaseInfo, meta?.imdbRating, meta?.genres.orEmpty(), null,
            )
        }

    /** The next-up episodes the row's resolver found ([HomeViewModel.cwNextUpResolutionCache]). */
    fun getNextUpEntries(): List<ContentInfo> =
        synchronized(viewModel.cwNextUpResolutionCache) { viewModel.cwNextUpResolutionCache.values.mapNotNull { it?.info } }
}

/** Hides the titles the user removed from the row this session ([HomeViewModel.removedContinueWatchingIds]). */
class ContentFilter(private val removedIds: Set<String>) {
    fun isHidden(contentId: String): Boolean = contentId in removedIds
}

/** The keys ([app.home3.nextUpDismissKey]) of the next-up cards dismissed; nothing in the build dismisses one yet. */
class NextUpDismissStore {
    val dismissedKeys = MutableStateFlow<Set<String>>(emptySet())
}
