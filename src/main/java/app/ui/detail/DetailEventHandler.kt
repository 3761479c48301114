/*
 * Turns the detail view model's events into one-argument functions, picking the event by kind and
 * casting the argument to the type that event needs. Most kinds wrap the value in an event and
 * pass it to owner.onEvent. Kind 10 hands a preview to previewActions instead. Kind 6 queries the
 * current UI state rather than sending an event: it reports whether a season counts as fully
 * watched.
 */
package app.ui.detail

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.Video

class DetailEventHandler(
    val owner: DetailViewModel,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> owner.onEvent(SeasonSelectedEvent(value as Int))
        1 -> owner.onEvent(OnToggleEpisodeWatched(value as Video))
        2 -> owner.onEvent(MarkSeasonWatchedEvent(value as Int))
        3 -> owner.onEvent(MarkSeasonUnwatched(value as Int))
        4 -> owner.onEvent(SessionWriter(value as Video))
        5 -> owner.onEvent(MarkPreviousSeasonsWatched(value as Int))
        6 -> {
            val season = value as Int
            val state = owner._uiState.value
            val meta = state.meta
            if (meta == null) {
                false
            } else {
                // "other" items take their episodes from the state, all others from the meta
                val seasonVideos = (if (meta.apiType.equals("other", ignoreCase = true)) state.episodes else meta.videos)
                    .filter { it.season == season && it.episode != null }
                // An empty season yields false. An episode counts once its progress is completed
                // or its key is in watchedEpisodes, so season 2 with episodes 1 and 2 needs both
                // (2,1) and (2,2) to pass.
                seasonVideos.isNotEmpty() && seasonVideos.all { video ->
                    val videoSeason = video.season
                    val videoEpisode = video.episode
                    videoSeason != null && videoEpisode != null &&
                        (state.episodeProgress[videoSeason to videoEpisode]?.isCompleted() == true ||
                            (videoSeason to videoEpisode) in state.watchedEpisodes)
                }
            }
        }
        7 -> owner.onEvent(SharedTrailerSelected(value as MetaTrailer))
        8 -> owner.onEvent(OnCommentsModeSelected(value as ContentType2))
        9 -> owner.onEvent(CommentsEpisodeSelected(value as Video))
        10 -> { owner.previewActions.handle(value as MetaPreview, null); Unit }
        else -> owner.onEvent(AnimeSearchClient(value as String))
    }
}
