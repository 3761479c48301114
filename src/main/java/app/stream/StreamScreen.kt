package app.stream

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.autoplay.AutoNextController
import app.autoplay.OnAutoPlayConsumed
import app.autoplay.StreamScreenCallback
import app.autoplay.StreamListContent
import app.autoplay.StreamPlaybackInfo
import com.sysalin.tv.domain.model.Stream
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
    onAutoPlay: (StreamPlaybackInfo) -> Unit = onPlay,
    restoreSourceSelection: Boolean = false,
    onRestoreConsumed: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    val scope = rememberCoroutineScope()
    val asking = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
    // The user's pick goes to [onPlay]; the view model's autoplay pick to [onAutoPlay].
    fun playVia(chosen: StreamPlaybackInfo, onPlay: (StreamPlaybackInfo) -> Unit) {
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
    val play: (StreamPlaybackInfo) -> Unit = { picked -> playVia(picked, onPlay) }
    val autoPlay = state.autoPlayStream
    LaunchedEffect(autoPlay) {
        if (autoPlay != null) {
            // Consumed first (so it is offered once); the play runs in the screen's scope, which
            // outlives this effect when the consumed pick recomposes it.
            viewModel.markConsumed(OnAutoPlayConsumed.INSTANCE)
            // Back from the player to pick another source: the list stays, the pick is not played again.
            if (restoreSourceSelection) {
                onRestoreConsumed()
            } else {
                scope.launch { viewModel.resolveForPlay(autoPlay)?.let { playVia(it, onAutoPlay) } }
            }
        }
    }
    // The addon the list is narrowed to ("All" gives null).
    val addonFilter = remember { mutableStateOf<String?>(null) }
    Column {
        state.error?.let { Text(it) }
        state.playbackErrorMessage?.let { Text(it) }
        if (state.externalPlayerOverlayVisible) Text("Playing in the external player")
        asking.value?.let { info ->
            Text("Play " + info.streamName)
            Button(onClick = { asking.value = null; onPlay(info) }) { Text("Play in the app") }
            Button(onClick = { asking.value = null; scope.launch { if (!viewModel.playExternally(info)) onPlay(info) } }) { Text("Play in an external player") }
        }
        val shown = addonFilter.value?.let { name -> state.allStreams.filter { it.addonName == name } } ?: state.allStreams
        // The first-commit stream list: back, title, the addons as a filter, loading/error, the streams.
        StreamListContent(
            state.isLoading, state.title, shown, state.availableAddons, shown.map { it.url ?: it.infoHash },
            listOfNotNull(state.year, state.episodeName).joinToString(" · ").ifEmpty { null }, false, false,
            BadgePlacement.BOTTOM, false,
            { stream: Stream -> scope.launch { viewModel.resolveForPlay(stream)?.let(play) } }, onBack,
            { name: String? -> addonFilter.value = name }, 0, true, StreamScreenCallback(viewModel, 1), {},
            StreamScreenCallback(viewModel, 0), null, null, currentComposer, 0,
        )
    }
}

/**
 * The stream route as the first commit's route table calls it (route 14): [startFromBeginning] is
 * carried by the route's play actions, [restoreSourceSelection] is the back stack flag of a return
 * from the player to the source list (reset through [onRestoreConsumed]); [onPlay] opens the player
 * for the user's pick, [onAutoPlay] for the autoplay pick.
 */
@Suppress("UNUSED_PARAMETER")
fun StreamScreen(
    viewModel: AutoNextController?,
    startFromBeginning: Boolean,
    restoreSourceSelection: Boolean,
    onRestoreConsumed: () -> Unit,
    onBack: () -> Unit,
    onPlay: (Any?) -> Unit,
    onAutoPlay: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
) {
    StreamScreen(
        viewModel = viewModel ?: hiltViewModel(),
        onPlay = onPlay,
        onBack = onBack,
        onAutoPlay = onAutoPlay,
        restoreSourceSelection = restoreSourceSelection,
        onRestoreConsumed = onRestoreConsumed,
    )
}
