package app.stream

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.autoplay.AutoNextController
import app.autoplay.StreamPlaybackInfo
import com.sysalin.tv.data.local.PlayerChoice
import kotlinx.coroutines.launch

/**
 * The stream route: the streams of one video as the enabled addons answer (merged as they come),
 * with refresh; choosing one resolves it to what the player needs (a debrid stream through the
 * debrid resolver, a torrent through the local stream the torrent service starts for it). The
 * player setting decides where it plays: in the app ([onPlay], the player route), in an external
 * player (tracked, see [AutoNextController.playExternally]; the app's player when none starts),
 * or asked each time; an addon's external link opens outside the player. The stream the view
 * model picks for autoplay plays once the same way.
 */
@Composable
fun StreamScreen(
    viewModel: AutoNextController = hiltViewModel(),
    onPlay: (StreamPlaybackInfo) -> Unit = {},
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    val scope = rememberCoroutineScope()
    val asking = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
    val play: (StreamPlaybackInfo) -> Unit = { chosen ->
        scope.launch {
            // A torrent plays from the local stream of the torrent service.
            val url = viewModel.playableUrl(chosen) ?: return@launch
            val info = chosen.copy(url = url)
            // A link to a page or another app (the addon's external URL) opens outside the player.
            if (info.isExternal) {
                viewModel.openExternalLink(url)
                return@launch
            }
            when (viewModel.playerChoice()) {
                PlayerChoice.EXTERNAL -> if (!viewModel.playExternally(info)) onPlay(info)
                PlayerChoice.ASK_EVERY_TIME -> asking.value = info
                else -> onPlay(info)
            }
        }
    }
    val autoPlay = state.autoPlayStream
    LaunchedEffect(autoPlay) {
        if (autoPlay != null) {
            // Consumed first (so it is offered once); the play runs in the screen's scope, which
            // outlives this effect when the consumed pick recomposes it.
            viewModel.markConsumed("OnAutoPlayConsumed")
            scope.launch { viewModel.resolveForPlay(autoPlay)?.let(play) }
        }
    }
    Column {
        Button(onClick = onBack) { Text("Back") }
        Text(state.title)
        if (state.isLoading) Text("Loading streams…")
        state.error?.let { Text(it) }
        state.playbackErrorMessage?.let { Text(it) }
        if (state.externalPlayerOverlayVisible) Text("Playing in the external player")
        asking.value?.let { info ->
            Text("Play " + info.streamName)
            Button(onClick = { asking.value = null; onPlay(info) }) { Text("Play in the app") }
            Button(onClick = { asking.value = null; scope.launch { if (!viewModel.playExternally(info)) onPlay(info) } }) { Text("Play in an external player") }
        }
        Button(onClick = { viewModel.handle("OnRefresh") }) { Text("Refresh") }
        LazyColumn {
            items(state.allStreams) { stream ->
                Button(onClick = { scope.launch { viewModel.resolveForPlay(stream)?.let(play) } }) {
                    // The badges the stream badge filter gave it follow, each in brackets.
                    val badges = stream.badges.joinToString("") { " [${it.name}]" }
                    Text(listOfNotNull(stream.addonName, stream.name, stream.title).joinToString(" · ") + badges)
                }
            }
        }
    }
}
