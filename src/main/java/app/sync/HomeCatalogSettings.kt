package app.sync

/**
 * A profile's home catalog settings as they are synced: the catalog order the user set and the
 * keys of the catalogs disabled as hero catalogs.
 */
data class HomeCatalogSettings(
    val profileId: Int,
    val catalogOrder: List<String>,
    val disabledHeroCatalogKeys: Set<String>,
)
