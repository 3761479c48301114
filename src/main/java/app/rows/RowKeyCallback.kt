package app.rows

import app.search.SearchViewModel

/**
 * A search row's item focus: the view model keeps the row's key and the focused item's index, which
 * the row restores focus from. [focusedColumnState] and [kind] are passed and not read.
 */
class RowKeyCallback(
    private val rowKey: String,
    private val viewModel: SearchViewModel,
    private val focusedColumnState: g1.i1_2<Boolean>,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(index: Any?, item: Any?) {
        viewModel.lastQuery = rowKey
        viewModel.lastRequestIndex = (index as? Number)?.toInt() ?: -1
    }
}
