/*
 * Catalog placeholder holding addon and catalog identifiers, a catalog key plus a stable key, and
 * a display title.
 */
package app.home3

data class PlaceholderCatalog(
    val catalogKey: String,
    val stableCatalogKey: String,
    val addonId: String,
    val addonName: String,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val apiType: String,
    val displayTitle: String,
) : CatalogPlaceholder()
