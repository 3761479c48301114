/*
 * Adapts a Meta and its surrounding screen state into the arguments of SeasonEpisodesSection. It
 * filters the episode list, unwraps the media bar focus key from its mutable state, and builds a
 * callback that increments that key. Every other value passes through unchanged.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video

/**
 * Season episodes list item; only videos with both a season and an episode number are shown.
 */
@Composable
fun SeasonEpisodesItem(
    meta: Meta,
    seasons: List<Int>,
    uiState: EpisodesUiState,
    isLoading: Boolean,
    playButtonFocusRequester: FocusRequester,
    seasonTabsFocusRequester: FocusRequester,
    selectedEpisode: Video?,
    selectedSeason: Int,
    moreLikeThisEntries: List<Any>,
    inLibrary: Boolean,
    watchedMovie: Boolean,
    trailerAvailable: Boolean,
    displayReleaseDate: String,
    titleFocusRequester: FocusRequester,
    mediaBarFocusRequestKey: MutableIntState,
    onBackFromSeasonEpisodes: () -> Unit,
    onRetrySeasonEpisodes: () -> Unit,
    onEpisodeFocused: (Video) -> Unit,
    onSeasonSelected: (Int) -> Unit,
    onVideoClick: (Video) -> Unit,
    listState: LazyListState,
    episodesFocusRequester: FocusRequester
) {
    // Keeps only videos whose season and episode are both non-null, in their original order; for
    // example, a video with season 1 but no episode number is dropped.
    val episodes = meta.videos.filter { it.season != null && it.episode != null }
    // Reading intValue during composition subscribes to the state, so each increment recomposes
    // this item and passes the new key down.
    val focusRequestKey = mediaBarFocusRequestKey.intValue
    val metaId = meta.id
    // Remembered per state object so the lambda stays the same instance across recompositions;
    // each call increments the shared key by one.
    val onRequestMediaBarEnable: () -> Unit = remember(mediaBarFocusRequestKey) {
        { mediaBarFocusRequestKey.intValue += 1 }
    }
    // Arguments are positional, so their order must match SeasonEpisodesSection's parameter list
    // exactly.
    SeasonEpisodesSection(
        seasons,
        uiState,
        isLoading,
        playButtonFocusRequester,
        seasonTabsFocusRequester,
        selectedEpisode,
        episodes,
        selectedSeason,
        moreLikeThisEntries,
        inLibrary,
        watchedMovie,
        trailerAvailable,
        displayReleaseDate,
        titleFocusRequester,
        focusRequestKey,
        onRequestMediaBarEnable,
        onBackFromSeasonEpisodes,
        onRetrySeasonEpisodes,
        onEpisodeFocused,
        onSeasonSelected,
        onVideoClick,
        listState,
        episodesFocusRequester,
        metaId
    )
}
