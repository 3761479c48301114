/*
 * DiscoverSelection that carries the recent search query to remove.
 */
package app.search

data class RemoveRecentSearch(val query: String) : DiscoverSelection
