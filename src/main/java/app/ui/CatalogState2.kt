package app.ui

/**
 * A catalog's state as [NegatedToggleAction] reads it: its two on/off [options]. Written from that
 * read alone (state.options.primaryEnabled / secondaryEnabled).
 */
data class CatalogState2(@JvmField val options: CatalogOptions)

/** The catalog's two on/off options that [NegatedToggleAction] flips. */
data class CatalogOptions(
    @JvmField val primaryEnabled: Boolean,
    @JvmField val secondaryEnabled: Boolean,
)
