package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

// The three rows LazyRowContent puts in its lazy list: the header, the title and one row per item.

/** The header: the headers' texts on one button, OK running [onAction] while [isEnabled]; the states are kept unused. */
@Suppress("UNUSED_PARAMETER")
class HeaderRow(
    val onAction: () -> Unit, val isEnabled: Boolean, val headers: List<*>,
    val expandedState: g1.i1_2<*>, val selectionState: g1.i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = invokeComposable({
        Button(onClick = onAction, enabled = isEnabled) { Text(headers.joinToString(" · ")) }
    }, composer as g1.n_2, changed as Int)
}

/** The title, shown while [showTitle]; the other values are kept unused. */
@Suppress("UNUSED_PARAMETER")
class TitleRow(
    val title: String, val showTitle: Boolean, val onItemSelected: (Any?) -> Unit, val headers: List<*>,
    val expandedState: g1.i1_2<*>, val selectionState: g1.i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = invokeComposable({
        if (showTitle) Text(title)
    }, composer as g1.n_2, changed as Int)
}

/** The item at an index: its text, OK handing it to [onItemSelected]; the other values are kept unused. */
@Suppress("UNUSED_PARAMETER")
class ItemRows(
    val items: List<*>, val itemIndexMap: LinkedHashMap<*, *>, val sections: List<*>, val showTitle: Boolean,
    val title: String, val onItemSelected: (Any?) -> Unit, val headers: List<*>,
    val selectionState: g1.i1_2<*>, val expandedState: g1.i1_2<*>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val item = items[index as Int]
        return invokeComposable({
            Button(onClick = { onItemSelected(item) }) { Text(item.toString()) }
        }, composer as g1.n_2, changed as Int)
    }
}
