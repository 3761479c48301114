package app.addons.ui

/**
 * One catalog of the home catalog order list: its key, the title and the subtitle naming its
 * addon, the type label, whether it is hidden from home, and whether it can move up or down.
 */
data class CatalogOrderItem(
    val key: String,
    val stableKey: String,
    val title: String,
    val subtitle: String,
    val typeLabel: String,
    /** The key the hidden-catalog set holds for this catalog: "type:catalogId", which home's catalog source skips (a collection's own key). */
    val disableKey: String,
    val isHidden: Boolean,
    val canMoveUp: Boolean,
    val canMoveDown: Boolean,
) {
    /** The addon the catalog belongs to (shown as the subtitle). */
    val addonName: String
        get() = subtitle
}
