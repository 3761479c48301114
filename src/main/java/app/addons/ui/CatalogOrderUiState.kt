/*
 * Holds the catalog-order screen state: loading flag, ordered items and follow-addons-order
 * switch.
 */
package app.addons.ui

data class CatalogOrderUiState(
    val isLoading: Boolean,
    val items: List<CatalogOrderItem>,
    val followAddonsOrder: Boolean,
)
