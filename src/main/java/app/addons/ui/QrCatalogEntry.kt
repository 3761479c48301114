/*
 * Immutable record of one addon catalog, with its keys, display labels and disabled flag.
 */
package app.addons.ui

data class QrCatalogEntry(
    val key: String,
    val disableKey: String,
    val legacyDisableKey: String?,
    val catalogName: String,
    val addonName: String,
    val typeLabel: String,
    val isDisabled: Boolean,
)
