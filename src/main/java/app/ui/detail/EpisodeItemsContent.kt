/*
 * Renders the episode card for one lazy-list slot by index, looking up that episode's progress,
 * overall fraction and watched flag by its (season, episode) key. Callbacks and the shared focus
 * requester are remembered per video, so recompositions reuse them. Focusing a card writes its
 * video into selectedState.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.player.ComposeErrors
import app.player.VideoAction
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import kotlin.text.isBlank

class EpisodeItemsContent(
    val videos: List<Video>,
    val progressMap: Map<Pair<Int, Int>, WatchProgress>,
    val fractionMap: Map<Pair<Int, Int>, Double>,
    val watchedSet: Set<Pair<Int, Int>>,
    val onVideoSelected: (Video) -> Unit,
    val selectedId: String?,
    val onSelectedAction: () -> Unit,
    val compact: Boolean,
    val focusable: Boolean,
    val style: EpisodeCardMetrics?,
    val focusRequester: FocusRequester,
    val fallbackFocus: FocusRequester,
    val imageCache: MutableMap<String, FocusRequester>,
    val selectedState: MutableState<Video?>,
    val onLongClick: (Video) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val video = videos[index]
        // Videos missing a season or an episode get a null key, so they show no progress and count
        // as unwatched.
        val episodeKey = remember(video.season, video.episode) {
            val s = video.season
            val e = video.episode
            if (s != null && e != null) s to e else null
        }
        val progress = remember(episodeKey, progressMap) {
            episodeKey?.let { progressMap[it] }
        }
        val overallProgress = remember(episodeKey, fractionMap) {
            episodeKey?.let { fractionMap[it] }
        }
        val isWatched = remember(episodeKey, watchedSet) {
            episodeKey?.let { it in watchedSet } ?: false
        }
        val videoId = video.id
        // Focus requesters are shared per video id through imageCache: a cached one is reused,
        // otherwise ComposeErrors.newFocusRequester creates one.
        val sharedFocusRequester = remember(videoId) {
            imageCache[videoId] ?: ComposeErrors.newFocusRequester(videoId, imageCache)
        }
        val onClick = remember(video, onVideoSelected) { VideoAction(onVideoSelected, video, 2) }
        // Keyed only on the id; on focus it stores this video in selectedState through
        // DeferredAction kind 0.
        val onFocus = remember(video.id) { DeferredAction(video, selectedState, 0) }
        val onLong = remember(video, onLongClick) { VideoAction(onLongClick, video, 3) }
        val isFocusedVideo = video.id == selectedId
        // Only the currently selected video gets onSelectedAction; every other card gets null.
        val onFocused = remember(isFocusedVideo, onSelectedAction) {
            if (isFocusedVideo) onSelectedAction else null
        }
        // autoFocus is on for every card when the selection id is null or blank, and otherwise
        // only for the selected card.
        RetryHelper.EpisodeCard(
            video = video,
            progress = progress,
            overallProgress = overallProgress,
            isWatched = isWatched,
            compact = compact,
            focusable = focusable,
            style = style,
            onClick = onClick,
            onFocus = onFocus,
            focusRequester = focusRequester,
            fallbackFocus = fallbackFocus,
            sharedFocusRequester = sharedFocusRequester,
            autoFocus = selectedId == null || selectedId.isBlank() || isFocusedVideo,
            onLongClick = onLong,
            onFocused = onFocused,
        )
    }
}
