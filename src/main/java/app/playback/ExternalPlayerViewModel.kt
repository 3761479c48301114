package app.playback

import app.playback2.MetaRepository
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** The loader [AutoNextAdvance] shows over the external player: the tracker's auto-next loader. */
typealias AutoNextCallback = AutoNextLoading

/**
 * The external player's playlist state that [AutoNextAdvance] reads: the playing index, the next
 * episode's meta (resolved by [nextEpisodeResolver] or loaded from [metaRepository]), the preload
 * in flight and the queue the [StallEvent] of the next episode is posted to. The override,
 * loader, start time and pending flag are the [tracker]'s.
 */
class ExternalPlayerViewModel(
    val tracker: ExternalPlaybackTracker,
    val nextEpisodeResolver: PlaybackShuffler,
    private val metaRepository: MetaRepository,
) {
    class PlayerState {
        val currentIndex = MutableStateFlow(0)
    }

    class StallEventQueue {
        val latest = MutableStateFlow<StallEvent?>(null)
    }

    val playerState = PlayerState()
    var preloadJob: Job? = null
    var nextEpisodeMeta: EpisodeMeta = EpisodeMeta.NONE
    var pendingSelection: Pair<EpisodeKey, List<Video>>? = null
    var currentSource: String? = null
    var currentTitle: String? = null
    var callFilterPattern: Regex? = null
    val scheduledRecording = StallEventQueue()

    /** The episode after [key]'s in its title's meta, or [EpisodeMeta.NONE]; the content id is kept unused. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun loadMeta(key: EpisodeKey, contentId: String?): EpisodeMeta {
        val videos = metaRepository.getMeta(key.contentType, key.contentId)?.videos.orEmpty()
        val next = videos.indexOfFirst { it.season == key.season && it.episode == key.episode }.takeIf { it >= 0 }?.let { videos.getOrNull(it + 1) }
            ?.takeIf { key.episode != null } ?: return EpisodeMeta.NONE
        return EpisodeMeta(matched = true, videoId = next.id, season = next.season, episode = next.episode)
    }

    /** Keeps [meta] as the next episode's; the auto-next flag is kept unused. */
    @Suppress("UNUSED_PARAMETER")
    fun applyMeta(meta: EpisodeMeta, autoNextEnabled: Boolean) {
        nextEpisodeMeta = meta
    }

    companion object {
        /** Ends an auto-advance that queues nothing: the loader is cleared, as the tracker's runAutoNext does. */
        @Suppress("UNUSED_PARAMETER")
        fun finish(viewModel: ExternalPlayerViewModel, callback: AutoNextCallback?) {
            viewModel.tracker.autoNextLoading.value = null
        }
    }
}

/** The next episode [AutoNextAdvance] hands on: the playing title's artwork and ids, the next video, season and episode. */
data class StallEvent(
    val contentId: String,
    val videoId: String?,
    val title: String?,
    val poster: String?,
    val logo: String?,
    val backdrop: String?,
    val contentType: String,
    val nextVideoId: String,
    val nextSeason: Int?,
    val nextEpisode: Int,
    val playlistIndex: Int,
)

/** Whether [AutoNextAdvance] shows its loader. */
object AutoNextLoaderPolicy {
    /**
     * True when no loader shows yet and, with a filter pattern, the source or title matches it;
     * the episode, video id and the last three flags are kept unused.
     */
    @Suppress("UNUSED_PARAMETER")
    fun matches(episode: Int?, videoId: String?, source: String?, title: String?, pattern: Regex?, loaderShown: Boolean,
        a: Boolean, b: Boolean, c: Boolean): Boolean =
        !loaderShown && (pattern == null || listOfNotNull(source, title).any { pattern.containsMatchIn(it) })
}
