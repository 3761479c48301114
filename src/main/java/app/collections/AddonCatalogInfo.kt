/*
 * Pairs a catalog name with the name of its addon.
 */
package app.collections

data class AddonCatalogInfo(
    val catalogName: String,
    val addonName: String
)
