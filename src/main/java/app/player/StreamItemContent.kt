package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Stream

/**
 * One row of the player's source list (LazyListBuilder mode 0): the stream's addon and name; focus
 * sets [selectedItem], OK hands the stream to [onItemClick]. Picks: the other values are kept for the restart.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class StreamItemContent(
    val streams: List<Stream>, val map: Map<*, *>?, val items: List<*>, val count: Int, val state: PlayerUiState,
    val onItemClick: Function1<*, *>?, val selectedItem: MutableState<Any?>?, val primaryItems: List<*>?,
    val secondaryItems: List<*>?, val scope: Any?, val focusState: MutableState<Any?>?, val firstState: MutableState<*>?,
    val secondState: MutableState<*>?,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val stream = streams[(index as Number).toInt()]
        invokeComposable({
            Button(
                onClick = { (onItemClick as Function1<Any?, Any?>?)?.invoke(stream) },
                modifier = Modifier.onFocusChanged { if (it.isFocused) selectedItem?.value = stream },
            ) { Text(listOfNotNull(stream.addonName.ifBlank { null }, stream.name ?: stream.title).joinToString(" · ")) }
        }, composer as g1.n_2, (changed as Number).toInt())
    }
}
