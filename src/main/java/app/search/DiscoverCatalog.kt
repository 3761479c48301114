/*
 * Immutable description of one discover catalog and the add-on serving it, including genres and
 * skip settings.
 */
package app.search

data class DiscoverCatalog(
    val key: String,
    val addonId: String,
    val addonName: String,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val type: String,
    val genres: List<String>,
    val supportsSkip: Boolean,
    val skipStep: Int,
)
