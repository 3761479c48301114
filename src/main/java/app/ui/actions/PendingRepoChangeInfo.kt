/*
 * Holds a proposed repository URL change and whether it is applying.
 */
package app.ui.actions

data class PendingRepoChangeInfo(
    val changeId: String,
    val proposedUrls: List<String>,
    val addedUrls: List<String>,
    val removedUrls: List<String>,
    val isApplying: Boolean
)
