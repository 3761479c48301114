/*
 * A CatalogViewModel value carrying an item id, item type, uid and an optional addon base URL.
 */
package app.ondemand

data class Details(
        val itemId: String,
        val itemType: String,
        val addonBaseUrl: String?,
        val uid: String
) : CatalogViewModel
