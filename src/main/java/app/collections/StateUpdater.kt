/*
 * Stores one value into CatalogViewModel's state flow. The argument is cast according to variant
 * and written with update and copy, so all other fields of CollectionManagementUiState keep their
 * values.
 */
package app.collections

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Writes one import field of the catalog state; [variant] selects text, mode or url.
class StateUpdater : Function1<Any, Unit> {
    private val owner: CatalogViewModel
    val variant: Int

    constructor(owner: CatalogViewModel, paramTypes: Int) {
        this.variant = paramTypes
        this.owner = owner
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        val viewModel = this.owner
        val stateFlow = viewModel.state as MutableStateFlow<CollectionManagementUiState>
        // Variant 0 writes importText and 1 writes importMode; any other value, such as 2 or -1,
        // writes importUrl.
        when (variant) {
            0 -> {
                // A wrong argument type throws ClassCastException here, before the flow is
                // touched.
                val text = p1 as String
                stateFlow.update { it.copy(importText = text) }
            }
            1 -> {
                val mode = p1 as ImportMode
                stateFlow.update { it.copy(importMode = mode) }
            }
            else -> {
                val url = p1 as String
                stateFlow.update { it.copy(importUrl = url) }
            }
        }
    }
}
