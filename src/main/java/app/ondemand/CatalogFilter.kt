package app.ondemand

/** Narrows a browsed on-demand list to one category; a null category lists them all. */
data class CatalogFilter(val categoryId: String? = null)
