/*
 * Discover selection carrying a type string, compared by that string alone.
 */
package app.search

data class SelectDiscoverType(val type: String) : DiscoverSelection
