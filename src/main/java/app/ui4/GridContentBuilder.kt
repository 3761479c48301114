/*
 * Fills a lazy grid with one cell per element of items. Key and content-type lookups are built
 * over the same list, and each cell is drawn by GridCellContent, which gets the index and every
 * stored parameter.
 */
package app.ui4

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.lambdas.ItemKeyAdapter as IndexedItemInvoker
import app.ondemand.ListItemGetter

class GridContentBuilder(
    val items: List<Any>,
    val sectionTitle: String,
    val itemMap: Map<String, Any>,
    val columnCount: Int,
    val focusRequester: b2.z_2,
    val onItemClick: (String) -> Unit,
    val onItemLongClick: (String) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        val key = kotlinx.coroutines.debug.internal.b_2(7)
        // The span argument is null, so each cell uses the default span.
        lazyGridScope.items(
            items.size,
            IndexedItemInvoker(
                key,
                items,
                21
            ),
            null,
            ListItemGetter(items, 22)
        ) { index ->
            GridCellContent(index, items, sectionTitle, itemMap, columnCount, focusRequester, onItemClick, onItemLongClick)
        }
    }
}
