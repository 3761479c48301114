package app.ondemand

/** A filter of the on-demand screen (a category or a genre); [key] identifies it. */
internal interface VodFilter {
    val key: String
}

/** The browse list's two fixed lead entries ([FeedLoader]): every item of the type, and the favourites. */
internal object CatalogSelectionDefault : VodFilter {
    override val key: String get() = "__all__"
}

internal object CatalogSentinel : VodFilter {
    override val key: String get() = "__fav__"
}
