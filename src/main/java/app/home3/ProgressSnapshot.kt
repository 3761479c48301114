/*
 * Groups in-progress items, next-up seeds, and whether remote progress has loaded.
 */
package app.home3

data class ProgressSnapshot(
    val items: List<InProgressItem>,
    val nextUpSeeds: List<com.sysalin.tv.domain.model.WatchProgress>,
    val hasLoadedRemoteProgress: Boolean
)
