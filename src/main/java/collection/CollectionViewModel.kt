package collection

import app.playback2.CatalogFlowSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** A collection's catalog pages by row index (BackgroundTask2 kind 16 loads the next page of a row). */
class CollectionViewModel(val catalogRepository: CatalogFlowSource) {
    val pages = MutableStateFlow<Map<Int, List<Any?>>>(emptyMap())
}

/** Kind 1: adds each loaded result to row [rowIndex]. */
@Suppress("UNUSED_PARAMETER")
class CatalogPageCollector(private val vm: CollectionViewModel, private val rowIndex: Int, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = vm.pages.update { it + (rowIndex to (it[rowIndex].orEmpty() + value)) }
}
