/*
 * DiscoverSelection naming, by key, the catalog to select.
 */
package app.search

data class SelectDiscoverCatalog(val catalogKey: String) : DiscoverSelection
