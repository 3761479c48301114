package app.catalog

/** The catalog list's item key: the item's text. */
class CatalogKeyLambda(private val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = item.toString()
}
