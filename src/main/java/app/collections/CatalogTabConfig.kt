package app.collections

/** The tabs a folder shows and whether the first one is selected when the wanted tab is gone. */
data class CatalogTabConfig(
    val tabIds: List<String>,
    val autoSelectFirst: Boolean,
)
