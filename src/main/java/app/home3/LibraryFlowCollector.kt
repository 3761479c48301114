/*
 * Collects flow values in one of two modes, chosen by the constructor used. In mode 0, each
 * emitted row key is matched against the home sections. If that row is visible and ends past the
 * viewport, the list animates down so the row ends 15 dp inside it. In mode 1, each emitted id
 * list becomes a provider order on the library state. This happens only while the request id,
 * source mode, list key and sort option still match the values captured at construction.
 */
package app.home3

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.library2.LibraryListSortOption
import app.library2.LibraryProviderOrder
import app.library2.LibraryViewModel
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.stableKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Mode 0 scrolls a home row into view; mode 1 stores the provider order of a library list.
class LibraryFlowCollector : FlowCollector<Any?> {
    /**
     * Chooses the branch emit takes and so which casts the fields below can pass.
     */
    private val mode: Int
    private val owner: Any
    /**
     * Each of these fields holds a different type per mode, so a cast only succeeds in the mode
     * that stored that value.
     */
    private val listStateOrSourceMode: Any
    /**
     * In mode 0 this is the row extent added to the row's start offset; in mode 1 it is the
     * request id compared against latestRequestId.
     */
    private val extentOrRequestId: Int
    private val densityOrListKey: Any?
    private val scrollingOrSortOption: Any?

    constructor(
        content: HomeUiState,
        listState: LazyListState,
        extent: Int,
        density: Density,
        scrolling: MutableState<Boolean>
    ) {
        mode = 0
        owner = content
        listStateOrSourceMode = listState
        extentOrRequestId = extent
        densityOrListKey = density
        scrollingOrSortOption = scrolling
    }

    constructor(
        viewModel: LibraryViewModel,
        requestId: Int,
        sourceMode: LibrarySourceMode,
        listKey: String?,
        sortOption: LibraryListSortOption?
    ) {
        mode = 1
        owner = viewModel
        extentOrRequestId = requestId
        listStateOrSourceMode = sourceMode
        densityOrListKey = listKey
        scrollingOrSortOption = sortOption
    }

    private suspend fun scrollToRow(key: String?) {
        if (key == null) {
            return
        }
        // Catalog rows match on stableKey, collection rows on "collection_" plus the collection
        // id, and other section types never match.
        val rowIndex = (owner as HomeUiState).homeSections.indexOfFirst { row ->
            when (val type = row) {
                is CatalogSection -> type.row.stableKey() == key
                is CollectionSection -> "collection_${type.collection.id}" == key
                else -> false
            }
        }
        if (rowIndex < 0) {
            return
        }
        delay(50L)
        val listState = listStateOrSourceMode as LazyListState
        val layoutInfo = listState.layoutInfo
        // A row found in the sections but not currently laid out on screen is not scrolled to.
        val itemInfo = layoutInfo.visibleItemsInfo.firstOrNull { it.index == rowIndex } ?: return
        val viewportEnd = layoutInfo.viewportEndOffset
        val itemEnd = itemInfo.offset + extentOrRequestId
        if (itemEnd > viewportEnd) {
            // Example: viewportEnd 1000, offset 900 and extent 200 give itemEnd 1100, so the list
            // scrolls 100 px plus 15 dp.
            val scrollAmount = with(densityOrListKey as Density) { 15.dp.roundToPx() } + (itemEnd - viewportEnd)
            @Suppress("UNCHECKED_CAST")
            val scrolling = scrollingOrSortOption as MutableState<Boolean>
            // The flag is set true before the animation starts and back to false once
            // animateScrollBy returns.
            scrolling.value = true
            listState.animateScrollBy(scrollAmount.toFloat())
            scrolling.value = false
        }
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> scrollToRow(value as String?)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val ids = value as List<String>?
                val viewModel = owner as LibraryViewModel
                // Results of an outdated request are ignored.
                if (viewModel.latestRequestId.value != extentOrRequestId) {
                    return
                }
                val sourceMode = listStateOrSourceMode as LibrarySourceMode
                val listKey = densityOrListKey as String?
                val sortOption = scrollingOrSortOption as LibraryListSortOption?
                viewModel.mutableUiState.update { state ->
                    if (state.sourceMode == sourceMode && state.selectedListKey == listKey && state.selectedSortOption == sortOption) {
                        // Null ids clear the order; otherwise each id maps to its index, so [a, b]
                        // gives {a=0, b=1}, and a repeated id keeps its last index.
                        val providerOrder = ids?.let { list ->
                            LibraryProviderOrder(
                                sourceMode,
                                listKey,
                                state.selectedSortOption,
                                list.withIndex().associateTo(LinkedHashMap()) { (index, id) -> id to index }
                            )
                        }
                        // The copied state goes through applyFilters, and its result becomes the
                        // new state.
                        viewModel.applyFilters(state.copy(providerSortOrder = providerOrder))
                    } else {
                        // If the selection changed after the request began, the state is left
                        // unchanged.
                        state
                    }
                }
            }
        }
    }
}
