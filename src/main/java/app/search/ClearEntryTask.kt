/*
 * Clears the stored discover selection for a single catalog, using its key.
 */
package app.search

internal class ClearEntryTask(
    private val catalogTarget: DiscoverViewModel,
    private val id: DiscoverCatalog
) {
    internal suspend fun run() {
        catalogTarget.discoverSelectionStore.clear(id.key)
    }
}
