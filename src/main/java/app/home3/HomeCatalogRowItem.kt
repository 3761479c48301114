package app.home3

/**
 * One row of the modern home's rows ([app.init.CatalogRows]), known by its key: the key handlers
 * compare it with the focused row's key ("continue_watching" for the continue-watching row). A catalog
 * row carries its catalog name, and its addon name and type while the layout settings name them on rows,
 * which head it.
 */
class HomeCatalogRowItem @JvmOverloads constructor(
    val key: String,
    val items: ItemList<HomeRowEntry> = ItemList(emptyList()),
    val catalogName: String? = null,
    val addonName: String? = null,
    val type: String? = null,
)
