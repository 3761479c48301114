package ixrivo

import kotlinx.serialization.Serializable

/** Where a profile's Ixrivo sync snapshot is kept (IxrivoSyncStorage: the "ixrivo_sync" store). */
interface SyncSnapshotStore

/**
 * One watched movie or episode as the last sync saw it. The key tells one item from another: a
 * later watch of the same episode replaces the earlier one.
 */
@Serializable
data class IxrivoEntry(
    val mediaId: Long,
    val mediaType: String,
    val title: String? = null,
    val imdbId: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val watchedAtEpochMs: Long = 0L,
) {
    val key: String
        get() = "$mediaType:$mediaId:${season ?: ""}:${episode ?: ""}"
}

/**
 * The profile's Ixrivo state after the last sync: the watched items, and the history watermark the
 * next (delta) sync continues from. isInitialized is false until the first sync completed.
 */
@Serializable
data class IxrivoSyncSnapshot(
    val schemaVersion: Int = 1,
    val isInitialized: Boolean = false,
    val watermark: String? = null,
    val entries: List<IxrivoEntry> = emptyList(),
    val lastSyncedAtEpochMs: Long? = null,
    val lastCheckedAtEpochMs: Long? = null,
)

/** The sync repository's state: the active profile's snapshot and whether a sync runs. */
data class IxrivoSyncState(
    val snapshot: IxrivoSyncSnapshot = IxrivoSyncSnapshot(),
    val isSyncing: Boolean = false,
)
