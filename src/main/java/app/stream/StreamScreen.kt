package app.stream

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.autoplay.AutoNextController
import app.autoplay.StreamPlaybackInfo

/**
 * The stream route: the streams of one video as the enabled addons answer (merged as they come),
 * with refresh; choosing one resolves it to what the player needs and hands that to [onPlay].
 */
@Composable
fun StreamScreen(
    viewModel: AutoNextController = hiltViewModel(),
    onPlay: (StreamPlaybackInfo) -> Unit = {},
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Button(onClick = onBack) { Text("Back") }
        Text(state.title)
        if (state.isLoading) Text("Loading streams…")
        Button(onClick = { viewModel.handle("OnRefresh") }) { Text("Refresh") }
        LazyColumn {
            items(state.allStreams) { stream ->
                Button(onClick = { viewModel.resolveStream(stream)?.let(onPlay) }) {
                    Text(listOfNotNull(stream.addonName, stream.name, stream.title).joinToString(" · "))
                }
            }
        }
    }
}
