/*
 * Rebuilds the home presentation state off the main thread and publishes it to the view model's
 * libraryState. When the screen shows no rows yet and enough catalog rows have items, a smaller
 * paginated state is published first. Each result is assigned only when it differs from the
 * current value.
 */
package app.home3

import app.player.PlayerTaskLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun CatalogFlowState.refreshCatalogState(r: HomeViewModel) {
    val flow = r.libraryState
    val wasEmpty = (flow.value as ModernHomePresentationState).rows.visibleRows.isEmpty()
    val nonEmpty = catalogRows.count { it.items.isNotEmpty() }
    // With no leading items and four non-empty rows, 4 > 3 so the partial state is published.
    val limit = if (leadingItems.isEmpty()) 3 else 2
    // Publish a first partial state while the screen is still empty
    if (wasEmpty && nonEmpty > limit) {
        val seeded = withContext(Dispatchers.Default) { HomeCatalogPagination(this@refreshCatalogState, r, limit) }
        if (flow.value != seeded) flow.value = seeded
    }
    val refreshed = withContext(Dispatchers.Default) { PlayerTaskLambda(15, this@refreshCatalogState, r).invoke(null) as ModernHomePresentationState }
    if (flow.value != refreshed) flow.value = refreshed
}
