package app.collections

/**
 * The categories a category list shows (SwitchLambda kind 1): each category key with its entries, in the order they
 * were put. The list throws when it is empty, so whoever shows it puts the categories first.
 */
object CategoryCatalog {
    @JvmField val categories: MutableMap<String, List<*>> = LinkedHashMap()
}
