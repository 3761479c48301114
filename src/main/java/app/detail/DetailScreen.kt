package app.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.detail.DetailViewModel

/**
 * The detail route of one title: its meta as the view model loads it (from the addon, enriched from
 * TMDB), the seasons and episodes of a series, and the way on to its streams and its cast.
 * [onPlay] takes the video id, the content type, the title, and the season and episode (null for a movie).
 */
@Composable
fun DetailScreen(
    viewModel: DetailViewModel = hiltViewModel(),
    onPlay: (videoId: String, contentType: String, title: String, season: Int?, episode: Int?) -> Unit = { _, _, _, _, _ -> },
    onCastSelected: (personId: Int, personName: String) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    val meta = state.meta
    Column {
        Button(onClick = onBack) { Text("Back") }
        if (state.isLoading) Text("Loading…")
        state.error?.let { Text(it) }
        if (meta != null) {
            Text(meta.name)
            meta.releaseInfo?.let { Text(it) }
            meta.description?.let { Text(it) }
            if (state.seasons.isEmpty()) {
                Button(onClick = { onPlay(meta.id, viewModel.itemType, meta.name, null, null) }) { Text("Play") }
            }
            for (season in state.seasons) {
                Button(onClick = { viewModel.selectSeason(season) }) { Text("Season $season") }
            }
            LazyColumn {
                items(state.episodes) { video ->
                    Button(onClick = { onPlay(video.id, viewModel.itemType, meta.name, video.season, video.episode) }) {
                        Text(video.title ?: video.id)
                    }
                }
            }
            for (member in meta.cast.orEmpty()) {
                Button(onClick = { member.tmdbId?.let { onCastSelected(it, member.name) } }) { Text(member.name) }
            }
        }
    }
}
