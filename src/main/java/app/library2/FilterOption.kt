/*
 * Immutable value that pairs a filter key with its label and an integer count.
 */
package app.library2

data class FilterOption(
    val key: String,
    val label: String,
    val count: Int
)
