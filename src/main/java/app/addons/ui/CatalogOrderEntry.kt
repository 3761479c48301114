package app.addons.ui

/** One catalog or collection the home catalog order lists, before its place and hidden flag are known. */
data class CatalogOrderEntry(
    val key: String,
    val stableKey: String,
    val legacyKey: String?,
    val title: String,
    val subtitle: String,
    val typeLabel: String,
)
