package app.collections

/** An installed addon's catalog the folder editor offers as a source. */
data class CatalogOption(
    val addonId: String,
    val catalogId: String,
    val type: String,
    val name: String,
    val addonName: String,
)
