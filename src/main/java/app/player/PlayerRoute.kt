package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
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
    LaunchedEffect(viewModel) { startInitialPlayback(viewModel.playbackSession, entry.savedStateHandle) }
    app.playback.DisplayModeMatching(viewModel.playbackSession)
    PlayerErrorUi.PlayerScreen(viewModel, onPlayEpisode, onBack, onLeave, null, null, currentComposer, 0)
}

/**
 * Starts the route's stream on [session] unless one is already set (a recomposition or a return to
 * the route keeps the running stream): the session launches the first commit's PlayerSetupCoroutine,
 * which builds the ExoPlayer and registers PlayerEventListener. Playback resumes from the session's
 * position unless the route asks to start from the beginning. Returns whether a stream was started.
 */
fun startInitialPlayback(session: PlayerViewModel2, args: SavedStateHandle): Boolean {
    fun arg(key: String) = args.get<Any?>(key)?.toString()?.takeIf { it.isNotBlank() && it != "null" }
    val url = arg("streamUrl") ?: return false
    if (session.streamUrl.isNotBlank()) return false
    val startFromBeginning = arg("startFromBeginning").toBoolean()
    PlaybackStarter.startPlayback(session, url, routeHeaders(arg("headers")), !startFromBeginning)
    return true
}

/** The headers argument: a JSON object of header name to value; anything else means no headers. */
fun routeHeaders(text: String?): Map<String, String> {
    if (text == null || !text.trimStart().startsWith("{")) return emptyMap()
    val json = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull() ?: return emptyMap()
    return json.mapNotNull { (name, value) -> (value as? JsonPrimitive)?.content?.let { name to it } }.toMap()
}
