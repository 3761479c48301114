/*
 * Adds one lazy-list item per row, and is itself a function of LazyListScope, so it can be passed
 * as a lazy list's content. For each row it derives a string key and builds a CatalogRowItem. That
 * item carries the key, the row's index, the shared state maps, the focus flags and the callbacks,
 * and is registered under a list-unique key. Every row gets the same map instances along with its
 * own row key.
 */
package app.collections

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import app.home3.HomeScreenFocusState as CardMetrics
import app.collections.FolderTab as RowItem
import app.collections.CatalogRowItem as CatalogRowItemContent
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.stableKey

class CatalogRowsLazyContent(
    val rows: ArrayList<RowItem>,
    val state: FolderDetailUiState,
    val cardStyle: PosterCardStyle,
    val itemsByKey: MutableMap<String, androidx.compose.foundation.lazy.LazyListState>,
    val statesByKey: MutableMap<String, androidx.compose.ui.focus.FocusRequester>,
    val extrasByKey: MutableMap<String, androidx.compose.ui.focus.FocusRequester>,
    val cardMetrics: CardMetrics,
    val positionsByKey: MutableMap<String, Int>,
    val onItemClick: (Any?, Any?, Any?) -> Unit,
    val onItemLongClick: (Any?, Any?, Any?) -> Unit,
    val focusedRowKey: String,
    val restoreFocus: Boolean,
    val focusedItemIndex: Int,
    val showLabels: Boolean,
    val expandFocused: Boolean,
    val labelsByKey: Map<String, Any?>,
    val metadataByKey: Map<String, Any?>,
    val onRowFocused: (Any?) -> Unit,
    val onLoadMore: (Any?) -> Unit,
    val onItemFocused: (Any?, Any?) -> Unit,
    val sharedState: g1.i1_2<*>
) : (LazyListScope) -> Unit {

    /**
     * Rows are emitted in list order, so the index given to each row content equals its position
     * in rows.
     */
    override fun invoke(scope: LazyListScope) {
        rows.forEachIndexed { index, row ->
            val catalogRow: CatalogRow? = row.catalogRow
            // Rows without a catalog fall back to a key built from their position and id
            val rowKey = if (catalogRow != null) {
                catalogRow.stableKey()
            } else {
                "row_" + index + "_" + row.label
            }
            // Adding the index keeps lazy keys unique even when two rows share a stable key, since
            // a lazy list rejects duplicate keys. For example, rowKey "movies" at index 2 gives
            // "movies_2", and the fallback "row_1_Drama" becomes "row_1_Drama_1".
            val itemKey = "${rowKey}_$index"
            // This is built when the list content is evaluated, outside the item lambda, so the
            // item lambda only runs the ready-made row content in its own item scope.
            val rowContent = CatalogRowItemContent(
                row, state, cardStyle, catalogRow, itemsByKey, rowKey, statesByKey, extrasByKey, cardMetrics,
                index, positionsByKey, onItemClick, onItemLongClick, focusedRowKey, restoreFocus, focusedItemIndex,
                showLabels, expandFocused, labelsByKey, metadataByKey, onRowFocused, onLoadMore, onItemFocused,
                sharedState
            )
            scope.item(key = itemKey) {
                rowContent(this)
            }
        }
    }
}
