package app.home3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Stores each emitted catalog search query in the Home UI state and reloads
 * the catalogs for every emission except the first.
 */
class CatalogQueryCollector(val replaceRowsRef: Ref.BooleanRef, val viewModel: HomeViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val queryUpdate = value

        // Stored before the skip check, so the first query still reaches the UI state, though it
        // triggers no reload.
        viewModel._uiState.update { it.copy(catalogSearchQuery = queryUpdate) }

        if (replaceRowsRef.element) {
            // Skip the first query emission; reload on later ones.
            replaceRowsRef.element = false
            return
        }

        CatalogRefresher.refresh(viewModel, 1)
    }
}
