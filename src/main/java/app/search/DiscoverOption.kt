/*
 * Immutable pair of label and value strings, equal when both match.
 */
package app.search

data class DiscoverOption(val label: String, val value: String)
