package navigation

import app.search.DiscoverUiState
import app.search.catalogs
import app.search.id
import app.search.selectedCatalogId

/**
 * The poster options dialog's Details button on the discover screen: remembers that the screen
 * was left and opens the title, from its own addon or else the chosen catalog's addon.
 */
class DetailNavigationAction(
    private val hasNavigatedAway: g1.i1_2<*>,
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val uiState: g1.d3_2<*>,
    private val id: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemId: Any?, itemType: Any?, addonBaseUrl: Any?) {
        (hasNavigatedAway as g1.i1_2<Any?>).value = true
        val state = uiState.value as DiscoverUiState
        val fallback = state.catalogs.firstOrNull { it.id == state.selectedCatalogId }?.addonBaseUrl
        onNavigateToDetail(itemId as String, itemType as String, (addonBaseUrl as String?)?.ifBlank { null } ?: fallback)
    }
}
