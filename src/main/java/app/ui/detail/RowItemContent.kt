package app.ui.detail

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaPreview
import components.CardLayout

/**
 * One item of a [LazyRowContent2] row: a card of [cardLayout]'s size with the item's name. OK hands the item to
 * [onItemClick], a long press to [onItemLongClick]; focus writes the index into [focusedIndexState] and
 * [lastFocusedState] and hands the item to [onItemFocused] and the row to [onRowFocused]. The first item takes
 * [entryFocusRequester], an item with its own requester in [itemFocusRequesters] takes that one. Picks: the other
 * values (row id and index, exit, up and down requesters, the row's focused flag) are kept for the restart.
 */
@Suppress("UNCHECKED_CAST")
class RowItemContent(
    val items: List<Any?>, val rowId: String?, val rowIndex: Int, val entryFocusRequester: b2.z_2,
    val exitFocusRequester: b2.z_2, val itemModifier: w1.q_2, val isFocusedRow: Boolean, val focusedIndexState: g1.i1_2<*>,
    val itemFocusRequesters: Map<Any?, Any?>, val onItemFocused: Function1<Any?, Any?>, val cardLayout: CardLayout,
    val upFocusRequester: b2.z_2, val downFocusRequester: b2.z_2, val onItemClick: Function1<Any?, Any?>,
    val onItemLongClick: Function1<Any?, Any?>, val lastFocusedState: g1.i1_2<*>, val onRowFocused: Function0<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val i = (index as Number).toInt()
        val item = items[i]
        var modifier = itemModifier.size(cardLayout.width.dp, cardLayout.height.dp).onFocusChanged {
            if (it.isFocused) {
                (focusedIndexState as g1.i1_2<Any?>).setValue(i)
                (lastFocusedState as g1.i1_2<Any?>).setValue(i)
                onItemFocused(item)
                onRowFocused()
            }
        }
        val requester = itemFocusRequesters[item] as? b2.z_2 ?: if (i == 0) entryFocusRequester else null
        if (requester != null) modifier = modifier.focusRequester(requester)
        invokeComposable({
            Button(onClick = { onItemClick(item) }, modifier = modifier, onLongClick = { onItemLongClick(item) }) {
                Text((item as? MetaPreview)?.name ?: item.toString())
            }
        }, composer as g1.n_2, (changed as Number).toInt())
    }
}
