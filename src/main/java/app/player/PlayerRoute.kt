package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The player route (player/{streamUrl}/{title}?headers=...&startFromBeginning=...): the route
 * entry's PlayerViewModel (it reads the same arguments through its SavedStateHandle) starts the
 * route's stream once, then [PlayerErrorUi.PlayerScreen] shows it. [onPlayEpisode] (videoId,
 * type, title, season, episode) opens an episode's sources: the controls' next-episode button.
 * [onLeave] (videoId, season, episode, prompt) leaves the player when playback ends with nothing
 * to play on (the route table's SearchNavAction, kind 4).
 */
@Composable
fun PlayerRoute(
    entry: NavBackStackEntry,
    onBack: () -> Unit,
    onPlayEpisode: ((String, String, String, Int?, Int?) -> Unit)? = null,
    onLeave: Function4<Any?, Any?, Any?, Any?, Unit>? = null,
) {
    val viewModel: PlayerViewModel = hiltViewModel(entry)
    val activity = androidx.compose.ui.platform.LocalContext.current as? android.app.Activity
    LaunchedEffect(viewModel) { startInitialPlayback(viewModel, entry.savedStateHandle, activity) }
    app.playback.DisplayModeMatching(viewModel.playbackSession)
    // Back stops the stream before it leaves, which saves the position reached (as the first commit's
    // PlaybackPromptHandler stops it before its leave).
    val leave = androidx.compose.runtime.remember(viewModel, onBack) { { viewModel.stopPlayback(); onBack() } }
    PlayerErrorUi.PlayerScreen(viewModel, onPlayEpisode, leave, onLeave, null, null, currentComposer, 0)
}

/**
 * Starts the route's stream through the first commit's player start (PlayerTaskLambda kind 3) once
 * per view model (a recomposition or a return to the route keeps the running stream; the start
 * only takes the activity again): the session gets the route's URL and headers, then kind 3 plays
 * a torrent's info hash through the torrent engine and any other stream directly (the session
 * launches PlayerSetupCoroutine, which builds the ExoPlayer and registers PlayerEventListener),
 * resuming from the session's position unless the route asks to start from the beginning. Returns
 * whether a stream was started.
 */
suspend fun startInitialPlayback(viewModel: PlayerViewModel, args: SavedStateHandle, activity: android.app.Activity?): Boolean {
    fun arg(key: String) = args.get<Any?>(key)?.toString()?.takeIf { it.isNotBlank() && it != "null" }
    val url = arg("streamUrl") ?: return false
    val session = viewModel.playbackSession
    val starts = !session.playbackStarted
    if (starts) {
        session.streamUrl = url
        session.streamHeaders = routeHeaders(arg("headers"))
        // The title's saved progress is taken as the resume point (applied on READY, or at once if the stream is
        // already READY when it is read) unless the route starts from the beginning; the stream starts meanwhile.
        val contentId = session.contentId.ifEmpty { null }
        if (contentId != null && !session.playbackRequest.startFromBeginning) {
            session.coroutineScope.launch { PlaybackCoroutine().syncProgress(session, contentId, session.season, session.episode, false) }
        }
    }
    PlayerTaskLambda(3, viewModel, activity).invoke(null)
    return starts
}

/** The headers argument: a JSON object of header name to value; anything else means no headers. */
fun routeHeaders(text: String?): Map<String, String> {
    if (text == null || !text.trimStart().startsWith("{")) return emptyMap()
    val json = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull() ?: return emptyMap()
    return json.mapNotNull { (name, value) -> (value as? JsonPrimitive)?.content?.let { name to it } }.toMap()
}
