/*
 * Turns a call with an addon id, catalog type, optional item id and item id type into
 * `onCatalogSelected` on the held holder, with null as the last argument.
 */
package app.collections

internal class CollectionMetadataInvoker(private val receiver: CatalogRowsHolder) :
    (String, String, String?, String) -> Unit {
    override fun invoke(addonId: String, catalogType: String, itemId: String?, itemIdType: String) {
        receiver.onCatalogSelected(addonId, catalogType, itemId, itemIdType, null)
    }
}
