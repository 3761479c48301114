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
 * next (delta) sync continues from. isInitialized is false until the first sync completed. Read and
 * written by [IxrivoSyncSnapshotSerializer] (every element optional, defaults left out).
 */
@Serializable(with = IxrivoSyncSnapshotSerializer::class)
data class IxrivoSyncSnapshot(
    val schemaVersion: Int = 1,
    val isInitialized: Boolean = false,
    val watermark: String? = null,
    val activities: IxrivoActivities? = null,
    val entries: List<IxrivoEntry> = emptyList(),
    val playback: List<IxrivoPlaybackEntry> = emptyList(),
    val lastSyncedAtEpochMs: Long? = null,
    val lastCheckedAtEpochMs: Long? = null,
) {
    /**
     * The serializer's constructor: bit n of [seen] is set when element n was read; an element not
     * read keeps its default.
     */
    constructor(
        seen: Int,
        schemaVersion: Int,
        isInitialized: Boolean,
        watermark: String?,
        activities: IxrivoActivities?,
        entries: List<IxrivoEntry>?,
        playback: List<IxrivoPlaybackEntry>?,
        lastSyncedAtEpochMs: Long?,
        lastCheckedAtEpochMs: Long?,
    ) : this(
        schemaVersion = if (seen and 0x01 != 0) schemaVersion else 1,
        isInitialized = if (seen and 0x02 != 0) isInitialized else false,
        watermark = if (seen and 0x04 != 0) watermark else null,
        activities = if (seen and 0x08 != 0) activities else null,
        entries = if (seen and 0x10 != 0 && entries != null) entries else emptyList(),
        playback = if (seen and 0x20 != 0 && playback != null) playback else emptyList(),
        lastSyncedAtEpochMs = if (seen and 0x40 != 0) lastSyncedAtEpochMs else null,
        lastCheckedAtEpochMs = if (seen and 0x80 != 0) lastCheckedAtEpochMs else null,
    )
}

/** When the account's history and paused playback last changed on Ixrivo (as the service reports). */
@Serializable
data class IxrivoActivities(
    val historyAt: String? = null,
    val playbackAt: String? = null,
)

/** A movie or episode paused partway on Ixrivo: where playback stopped ([progress], percent). */
@Serializable
data class IxrivoPlaybackEntry(
    val mediaId: Long,
    val mediaType: String,
    val progress: Double = 0.0,
    val season: Int? = null,
    val episode: Int? = null,
    val pausedAtEpochMs: Long = 0L,
)

/** The sync repository's state: the active profile's snapshot and whether a sync runs. */
data class IxrivoSyncState(
    val snapshot: IxrivoSyncSnapshot = IxrivoSyncSnapshot(),
    val isSyncing: Boolean = false,
    val error: String? = null,
)
