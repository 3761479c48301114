package app.stream

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.autoplay.AutoNextController
import app.autoplay.AutoPlayCoroutine
import app.autoplay.OnAddonFilterSelected
import app.autoplay.OnAutoPlayConsumed
import app.autoplay.StreamScreenCallback
import app.autoplay.StreamLaunchCoroutine
import app.autoplay.StreamListContent
import app.autoplay.StreamPlaybackInfo
import app.lifecycle.LifecycleObserverAdapter
import kotlinx.coroutines.launch

/**
 * The stream route: the streams of one video as the enabled addons answer (merged as they come),
 * with refresh; choosing one resolves it to what the player needs (a debrid stream through the
 * debrid resolver, a torrent through the local stream the torrent service starts for it). The
 * player setting decides where it plays: in the app ([onPlay], the player route), in an external
 * player (tracked, see [AutoNextController.playExternally]; the app's player when none starts),
 * or asked each time; an addon's external link opens outside the player. The stream the view
 * model picks for autoplay is launched once by the first commit's StreamLaunchCoroutine (playback
 * info it offers, by AutoPlayCoroutine): the external player leaves the route after 1 s.
 */
@Composable
fun StreamScreen(
    viewModel: AutoNextController = hiltViewModel(),
    onPlay: (StreamPlaybackInfo) -> Unit = {},
    onBack: () -> Unit = {},
    onAutoPlay: (StreamPlaybackInfo) -> Unit = onPlay,
    restoreSourceSelection: Boolean = false,
    onRestoreConsumed: () -> Unit = {},
    startFromBeginning: Boolean = false,
) {
    val state = viewModel.uiState.collectAsState().value
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The stream waiting for the ask-each-time choice, and whether the choice is shown.
    val asking = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
    val choiceShown = remember { mutableStateOf(false) }
    // The row of the picked stream, the stream last handed to the app's player, and the flag set
    // while a pick is being played.
    val selectedIndex = remember { mutableStateOf(0) }
    val selectedStream = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
    val playbackLoading = remember { mutableStateOf(false) }
    val playerMode = viewModel.playerChoiceFlow.collectAsState(null)
    val externalPlayer = rememberUpdatedState(state.externalPlayerOverlayVisible)
    val autoPlay = state.autoPlayStream
    val uiState = rememberUpdatedState(state)
    // Set when the autoplay pick is to open the app's player (with selectedStream).
    val showPlayer = remember { mutableStateOf(false) }
    // Ask each time: the autoplay pick waits for the player choice.
    val ask: (StreamPlaybackInfo) -> Unit = { asking.value = it; choiceShown.value = true }
    LaunchedEffect(autoPlay) {
        if (autoPlay != null) {
            // Back from the player to pick another source: the list stays, the pick is not played again.
            if (restoreSourceSelection) {
                viewModel.markConsumed(OnAutoPlayConsumed.INSTANCE)
                onRestoreConsumed()
            } else {
                // The first commit's autoplay launch; the external player leaves the route after 1 s.
                StreamLaunchCoroutine(
                    viewModel, uiState, ask, context, startFromBeginning, externalPlayer, asking, choiceShown,
                    playerMode, scope, onBack, selectedStream, showPlayer, playbackLoading, { onAutoPlay(it as StreamPlaybackInfo) },
                )
            }
        }
    }
    // Already resolved playback info the view model offers for autoplay.
    LaunchedEffect(state.autoPlayPlaybackInfo) {
        AutoPlayCoroutine(
            viewModel, onBack, ask, uiState, asking, choiceShown, externalPlayer, playerMode, startFromBeginning,
            context, selectedStream, showPlayer,
        )
    }
    LaunchedEffect(showPlayer.value) {
        if (showPlayer.value) {
            showPlayer.value = false
            selectedStream.value?.let(onAutoPlay)
        }
    }
    // The user's pick (the first commit's pick handler, mode 0): its row in the drawn list stays
    // selected, and it plays through StreamPlaybackLambda in the screen's scope.
    val pick = StreamListContent(
        scope, uiState as MutableState<*>, selectedIndex, viewModel, playbackLoading, context, startFromBeginning,
        playerMode as MutableState<*>, externalPlayer as MutableState<*>, asking, choiceShown,
        { it: Any? -> onPlay(it as StreamPlaybackInfo) }, selectedStream, playbackLoading,
    )
    // Back from an external player: the first commit's return handler (kind 3) hides its note and asks the addons again.
    // The Back key leaves as the route's Back button does (on the first commit's route, StreamBackAction).
    androidx.activity.compose.BackHandler { onBack() }
    val lifecycleOwner = LocalLifecycleOwner.current
    val dontReprompt = remember { mutableStateOf(false) }
    val playIntentPending = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleObserverAdapter(viewModel, dontReprompt, playIntentPending, 3)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    Column {
        state.playbackErrorMessage?.let { Text(it) }
        if (state.externalPlayerOverlayVisible) Text("Playing in the external player")
        val pending = asking.value
        if (choiceShown.value && pending != null) {
            Text("Play " + pending.streamName)
            Button(onClick = { choiceShown.value = false; onPlay(pending) }) { Text("Play in the app") }
            Button(onClick = { choiceShown.value = false; scope.launch { if (!viewModel.playExternally(pending, startFromBeginning)) onPlay(pending) } }) { Text("Play in an external player") }
        }
        // The view model's page of the chosen addon's streams ("All" gives every addon's).
        val shown = state.filteredStreams
        // The first-commit stream list: back, title, the addons as a filter, loading/error, the streams.
        StreamListContent(
            state.isLoading, state.title, shown, state.availableAddons, shown.map { it.url ?: it.infoHash },
            listOfNotNull(state.year, state.episodeName).joinToString(" · ").ifEmpty { null }, false, false,
            BadgePlacement.BOTTOM, false,
            pick, onBack,
            { name: String? -> viewModel.handle(OnAddonFilterSelected(name)) }, selectedIndex.value, true, StreamScreenCallback(viewModel, 1), {},
            StreamScreenCallback(viewModel, 0), null, null, currentComposer, 0, state.error != null,
        )
        // The first commit's paging (StreamScreenCallback case 2): up to 100 more rows.
        if (shown.size < viewModel.streams.size) Button(onClick = { StreamScreenCallback(viewModel, 2).invoke() }) { Text("Show more") }
    }
}

/**
 * The stream route as the first commit's route table calls it (route 14): [startFromBeginning] is
 * carried by the route's play actions, [restoreSourceSelection] is the back stack flag of a return
 * from the player to the source list (reset through [onRestoreConsumed]); [onPlay] opens the player
 * for the user's pick, [onAutoPlay] for the autoplay pick.
 */
@Composable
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
        startFromBeginning = startFromBeginning,
    )
}
