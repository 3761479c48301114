/*
 * Serializable record of one account's synced state. Only accountId lacks a default; every other
 * field falls back to empty, null or false, so decoding accepts input that carries just accountId.
 */
package app.privavia

import kotlinx.serialization.Serializable

@Serializable
data class PrivaViaSyncSnapshot(
    val accountId: Long,
    val watched: List<PrivaViaWatchedRecord> = emptyList(),
    val playback: List<PrivaViaPlaybackRecord> = emptyList(),
    val dropped: List<PrivaViaDroppedRecord> = emptyList(),
    val activities: PrivaViaActivities? = null,
    val watermark: String? = null,
    val checkedAtEpochMs: Long? = null,
    val isInitialized: Boolean = false,
    val invalidatedBuckets: Set<SyncBucket> = emptySet(),
    val library: CatalogSnapshot? = null,
    val ids: Set<String> = emptySet(),
)
