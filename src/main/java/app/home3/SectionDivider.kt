package app.home3

/**
 * As a data class, equality covers all five fields, so dividers for the same catalog from two
 * addons are not equal.
 */
data class SectionDivider(
    val catalogName: String,
    val catalogId: String,
    val addonBaseUrl: String,
    val addonId: String,
    val type: String
) : ContentBase() {
    /** The divider's title and source under the grid's names. */
    val title: String get() = catalogName
    val source: String get() = addonBaseUrl
}
