package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Card
import androidx.tv.material3.Text

/**
 * One cell of GridContentBuilder's grid: a card for the item at [index] (its key is the item's text, its label the
 * section's entry for that key, else the key) that hands the key to the click and long-click callbacks; the first
 * cell takes the focus requester. The section title and column count are passed and unused.
 */
@Composable
fun GridCellContent(
    index: Int,
    items: List<Any>,
    sectionTitle: String,
    itemMap: Map<String, Any>,
    columnCount: Int,
    focusRequester: b2.z_2,
    onItemClick: (String) -> Unit,
    onItemLongClick: (String) -> Unit,
) {
    val key = items[index].toString()
    Card(
        onClick = { onItemClick(key) },
        modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
        onLongClick = { onItemLongClick(key) },
    ) {
        Text((itemMap[key] ?: key).toString())
    }
}
