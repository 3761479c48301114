package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * A single-select list dialog's items (DialogContentLambda mode 1): each item's text (pick: its toString), marked
 * when it is [selection]; a click hands it to [onSelect]; the item at [index] takes [focusRequester].
 */
class SelectableListItemsLambda(
    private val items: List<*>,
    private val selection: Any?,
    private val index: Int,
    private val focusRequester: b2.z_2,
    private val onSelect: Function1<*, *>,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        scope.items(items.size) { i ->
            val item = items[i]
            val modifier = if (i == index) Modifier.focusRequester(focusRequester) else Modifier
            Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(item) }, modifier = modifier) {
                Text((if (item == selection) "✓ " else "") + item.toString())
            }
        }
    }
}
