package app.search

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A click on an item of a search row: the row is selected, its focused index kept, then the item is
 * handed on with its addon and index. [catalogRow] and [viewModel] are passed and not read.
 */
class RowItemRenderer(
    private val rowKey: String,
    private val onSelect: (String) -> Unit,
    private val catalogRow: CatalogRow,
    private val viewModel: SearchViewModel,
    private val onItemClick: (MetaPreview, String?, Int?) -> Unit,
    private val rowFocusIndex: g1.i1_2<Int>,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(item: Any?, addonBaseUrl: Any?, index: Any?) {
        onSelect(rowKey)
        if (index is Int) rowFocusIndex.value = index
        onItemClick(item as MetaPreview, addonBaseUrl as String?, index as Int?)
    }
}
