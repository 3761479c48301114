package app.ui.detail

/** A catalog row's entry holding its [item]. */
class CatalogItemWrapper(
    val item: Any?,
)
