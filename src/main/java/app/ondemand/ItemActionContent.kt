package app.ondemand

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The title dialog's page ([ItemActionDialog]): the artwork, name, year, genre, length and stream
 * details of [item], then Play for a film (its panel's address from the start, through [onPlay])
 * or the episodes of a series. [pendingAction] names the action on its way, or what kept it from
 * running; the buttons do nothing while an action is on its way.
 */
@Composable
fun ItemActionContent(
    artwork: State<String?>,
    info: State<VodInfo?>,
    item: VodItem,
    viewModel: ContentViewModel,
    scope: CoroutineScope,
    onPlay: (String, String?, Long) -> Unit,
    focusRequester: FocusRequester,
    pendingAction: MutableState<String?>,
) {
    val details = info.value
    val play: (VodItem) -> Unit = { target ->
        if (pendingAction.value != PLAYING) {
            pendingAction.value = PLAYING
            scope.launch {
                val url = viewModel.streamUrl(target)
                if (url == null) {
                    pendingAction.value = "The playlist of ${target.name} is gone"
                } else {
                    pendingAction.value = null
                    onPlay(url, target.name, 0L)
                }
            }
        }
    }
    Column {
        artwork.value?.let { AsyncImage(model = it, contentDescription = item.name) }
        Text(item.name)
        listOfNotNull(item.year?.toString(), details?.genre ?: item.genre, details?.durationText, details?.tech?.resolutionLabel())
            .takeIf { it.isNotEmpty() }?.let { Text(it.joinToString(" · ")) }
        details?.plot?.let { Text(it) }
        if (item.kind == ContentType2.SERIES) {
            Column(Modifier.focusRequester(focusRequester)) {
                if (details != null && details.episodes.isEmpty()) Text("No episodes listed for ${item.name}")
                details?.episodes?.forEach { episode ->
                    Button(onClick = { play(episode) }) { Text(episode.name) }
                }
            }
        } else {
            Row {
                Button(onClick = { play(item) }, modifier = Modifier.focusRequester(focusRequester)) { Text("Play") }
            }
        }
        pendingAction.value?.takeIf { it != PLAYING }?.let { Text(it) }
    }
}

private const val PLAYING = "play"
