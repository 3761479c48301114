package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Video

/**
 * A season's episodes: a back button running [onBackFromSeasonEpisodes]; a tab per season of [seasons] handing it
 * to [onSeasonSelected]; while [isLoading] a progress indicator, else [episodes] in a list on [listState], a click
 * handing the episode to [onVideoClick]; a retry button running [onRetrySeasonEpisodes]. The state, focus
 * requesters, selections, flags and the other values keep the form of the call.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun SeasonEpisodesSection(
    seasons: List<Int>,
    uiState: EpisodesUiState,
    isLoading: Boolean,
    playButtonFocusRequester: FocusRequester,
    seasonTabsFocusRequester: FocusRequester,
    selectedEpisode: Video?,
    episodes: List<Video>,
    selectedSeason: Int,
    moreLikeThisEntries: List<Any>,
    inLibrary: Boolean,
    watchedMovie: Boolean,
    trailerAvailable: Boolean,
    displayReleaseDate: String,
    titleFocusRequester: FocusRequester,
    focusRequestKey: Int,
    onRequestMediaBarEnable: () -> Unit,
    onBackFromSeasonEpisodes: () -> Unit,
    onRetrySeasonEpisodes: () -> Unit,
    onEpisodeFocused: (Video) -> Unit,
    onSeasonSelected: (Int) -> Unit,
    onVideoClick: (Video) -> Unit,
    listState: LazyListState,
    episodesFocusRequester: FocusRequester,
    metaId: String,
) {
    Column {
        Button(onClick = onBackFromSeasonEpisodes) { Text(stringResource(R.string.action_back)) }
        for (season in seasons) {
            Button(onClick = { onSeasonSelected(season) }) { Text(season.toString()) }
        }
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            LazyColumn(state = listState) {
                items(episodes) { video -> Button(onClick = { onVideoClick(video) }) { Text(video.title) } }
            }
        }
        Button(onClick = onRetrySeasonEpisodes) { Text(stringResource(R.string.action_retry)) }
    }
}
