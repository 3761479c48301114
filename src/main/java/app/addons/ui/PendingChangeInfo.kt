/*
 * Holds one pending addon change as shown to the user: the sanitized proposal, its computed
 * differences against the current state with display names, the proposed collection settings, and
 * an isApplying flag.
 */
package app.addons.ui

data class PendingChangeInfo(
    val changeId: String,
    val proposedUrls: List<String>,
    val proposedCatalogOrderKeys: List<String>,
    val proposedDisabledCatalogKeys: List<String>,
    val addedUrls: List<String>,
    val removedUrls: List<String>,
    val catalogsReordered: Boolean,
    val disabledCatalogNames: List<String>,
    val enabledCatalogNames: List<String>,
    val addedNames: Map<String, String>,
    val removedNames: Map<String, String>,
    val collectionsChanged: Boolean,
    val proposedCollectionsJson: String?,
    val proposedCollectionCount: Int,
    val proposedDisabledCollectionKeys: List<String>,
    val proposedFollowAddonsOrder: Boolean?,
    val isApplying: Boolean
)
