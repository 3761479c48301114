package app.catalog

/** A click on a catalog row's item: the item, its addon and index go on to [onItemClick]. [kind] is not read. */
class CatalogItemCallback(
    private val onItemClick: Function3<Any?, Any?, Any?, Any?>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(item: Any?, addonBaseUrl: Any?, index: Any?) {
        onItemClick(item, addonBaseUrl, index)
    }
}
