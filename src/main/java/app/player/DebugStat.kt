/*
 * Holds one labelled debug value with a severity; the Boolean constructor maps true to WARNING and
 * false to NORMAL.
 */
package app.player

data class DebugStat(
    val label: String,
    val value: String,
    val severity: CollectionsViewModel = CollectionsViewModel.NORMAL,
) {
    constructor(label: String, value: String, warning: Boolean) : this(
        label = label,
        value = value,
        severity = if (warning) CollectionsViewModel.WARNING else CollectionsViewModel.NORMAL,
    )
}
