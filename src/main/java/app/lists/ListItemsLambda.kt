package app.lists

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * A multi-select list dialog's items (DialogContentLambda mode 0): each item's text (pick: its toString), marked
 * while in [selection]; a click adds or removes it; the item at [index] takes [focusRequester].
 */
class ListItemsLambda(
    private val items: List<*>,
    private val selection: u1.r_2<*>,
    private val index: Int,
    private val focusRequester: b2.z_2,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val chosen = selection as u1.r_2<Any?>
        scope.items(items.size) { i ->
            val item = items[i]
            val modifier = if (i == index) Modifier.focusRequester(focusRequester) else Modifier
            Button(onClick = { if (!chosen.remove(item)) chosen.add(item) }, modifier = modifier) {
                Text((if (item in chosen) "✓ " else "") + item.toString())
            }
        }
    }
}
