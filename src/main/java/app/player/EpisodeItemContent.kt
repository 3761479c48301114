package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Video

/**
 * The episodes panel's row at an index: the episode's text, OK handing it to [onSelect]. The focus
 * requester sits on the row at [firstIndex], else [secondIndex], as SeasonEpisodesFetcher scrolls
 * to them; [items] and [onLongPress] are kept unused.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class EpisodeItemContent(
    val episodes: List<*>,
    val state: PlayerUiState,
    val firstIndex: Int,
    val secondIndex: Int,
    val focusRequester: b2.z_2?,
    val items: List<*>?,
    val onSelect: Function1<*, *>?,
    val onLongPress: Function1<*, *>?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val i = index as Int
        val episode = episodes[i]
        val focusIndex = if (firstIndex >= 0) firstIndex else secondIndex
        val modifier = if (i == focusIndex && focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
        invokeComposable({
            Button(onClick = { (onSelect as Function1<Any?, Any?>?)?.invoke(episode) }, modifier = modifier) {
                Text((episode as? Video)?.let { "S${it.season}:E${it.episode} ${it.title}" } ?: episode.toString())
            }
        }, composer as g1.n_2, changed as Int)
        return Unit
    }
}
