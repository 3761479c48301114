/*
 * A CatalogViewModel value wrapping a single VodItem.
 */
package app.ondemand

data class Provider(
        val item: VodItem
) : CatalogViewModel
