/*
 * Plain value holding the same catalog and addon fields, without a stable key.
 */
package app.home3

data class PlaceholderDescriptor(
    val catalogKey: String,
    val addonId: String,
    val addonName: String,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val apiType: String,
    val displayTitle: String,
)
