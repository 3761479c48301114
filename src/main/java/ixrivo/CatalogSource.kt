package ixrivo

import app.progress.ProfileManager
import com.sysalin.tv.data.remote.api.IxrivoApi
import com.sysalin.tv.data.remote.api.IxrivoHistoryEntryDto
import com.sysalin.tv.data.remote.api.IxrivoScrobbleDto
import ixrivo2.IxrivoErrorCode
import ixrivo2.IxrivoException
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * The Ixrivo sync repository: the active profile's watched items from the account's Ixrivo
 * history, kept as a snapshot per profile in [storage]. A sync asks only for the history after the
 * snapshot's watermark (a delta), page by page, and merges it in; a full sync starts from nothing.
 */
class CatalogSource(
    private val authRepository: IxrivoAuthRepository,
    private val api: IxrivoApi,
    private val storage: IxrivoSyncStorage,
    private val profileManager: ProfileManager,
) {
    val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; encodeDefaults = false }

    private val mutableState = MutableStateFlow(IxrivoSyncState())
    val syncState: StateFlow<IxrivoSyncState> = mutableState.asStateFlow()

    private val mutex = Mutex()

    /** The names the sync reset ([app.player.CoroutineTask.IxrivoSync]) reads: the profiles, the store, the writable state. */
    val profiles: ProfileManager get() = profileManager
    val repository: SyncSnapshotStore get() = storage
    val state: MutableStateFlow<IxrivoSyncState> get() = mutableState
    val status = MutableStateFlow(IxrivoSyncStatus.IDLE)
    var requestGeneration = 0L
    var syncedProfileId: Int?
        get() = loadedProfileId
        set(value) { loadedProfileId = value }

    @Volatile
    private var loadedProfileId: Int? = null

    /** Waits until the active profile's stored snapshot is in [syncState]; an unreadable one reads as empty. */
    /** Forgets the loaded snapshot, so the next read loads it again ([mode] says why). */
    fun invalidate(@Suppress("UNUSED_PARAMETER") mode: app.library.CacheMode) {
        loadedProfileId = null
    }

    suspend fun awaitReady() {
        val profileId = profileManager.activeProfileId.value
        if (loadedProfileId == profileId) return
        mutex.withLock { load(profileId) }
    }

    private suspend fun load(profileId: Int) {
        if (loadedProfileId == profileId) return
        val stored = storage.loadSnapshot(profileId)
        val snapshot = stored?.let { runCatching { json.decodeFromString(IxrivoSyncSnapshot.serializer(), it) }.getOrNull() }
            ?: IxrivoSyncSnapshot()
        mutableState.update { it.copy(snapshot = snapshot) }
        loadedProfileId = profileId
    }

    /**
     * Brings the active profile's snapshot up to date with the account's history and stores it.
     * Without sign-in it fails with MISSING_CREDENTIALS; a refused token with AUTHORIZATION_REVOKED.
     */
    suspend fun sync(forceFull: Boolean = false): IxrivoSyncSnapshot = mutex.withLock {
        val profileId = profileManager.activeProfileId.value
        load(profileId)
        val token = authRepository.tokens()?.access ?: throw IxrivoException(IxrivoErrorCode.MISSING_CREDENTIALS)
        mutableState.update { it.copy(isSyncing = true) }
        try {
            val start = if (forceFull) IxrivoSyncSnapshot() else mutableState.value.snapshot
            val entries = LinkedHashMap<String, IxrivoEntry>()
            start.entries.forEach { entries[it.key] = it }
            var watermark = start.watermark
            do {
                val response = try {
                    api.getHistory(token, watermark, PAGE_SIZE)
                } catch (e: IOException) {
                    throw IxrivoException(IxrivoErrorCode.NETWORK_ERROR)
                }
                if (response.statusCode == 401 || response.statusCode == 403) throw IxrivoException(IxrivoErrorCode.AUTHORIZATION_REVOKED)
                val page = response.body?.takeIf { response.isSuccessful } ?: throw IxrivoException(IxrivoErrorCode.INVALID_RESPONSE)
                page.items.map(::toEntry).forEach { entry ->
                    // A later watch of the same item replaces the earlier one.
                    val earlier = entries[entry.key]
                    if (earlier == null || earlier.watchedAtEpochMs <= entry.watchedAtEpochMs) entries[entry.key] = entry
                }
                // A page that moves the watermark no further ends the sync even if more is announced.
                val advanced = page.watermark != null && page.watermark != watermark
                watermark = page.watermark ?: watermark
            } while (page.hasMore && advanced)
            val now = System.currentTimeMillis()
            val snapshot = start.copy(
                isInitialized = true,
                watermark = watermark,
                entries = entries.values.toList(),
                lastSyncedAtEpochMs = now,
                lastCheckedAtEpochMs = now,
            )
            storage.saveSnapshot(profileId, json.encodeToString(IxrivoSyncSnapshot.serializer(), snapshot))
            mutableState.update { it.copy(snapshot = snapshot) }
            snapshot
        } finally {
            mutableState.update { it.copy(isSyncing = false) }
        }
    }

    /** A refresh ([ContinuationSource]) is a delta sync. */
    suspend fun refresh(trigger: model.TriggerSource) { sync() }

    /**
     * Puts a scrobble the server counted as a watch into the active profile's snapshot right away,
     * so the item reads as watched before the next sync; start and pause answers change nothing.
     */
    suspend fun recordScrobbleEvent(event: IxrivoScrobbleDto) {
        if (event.action != "scrobble" || event.mediaId == null || event.type == null) return
        mutex.withLock {
            val profileId = profileManager.activeProfileId.value
            load(profileId)
            val entry = IxrivoEntry(event.mediaId, event.type, event.title, event.imdbId, event.season, event.episode, event.watchedAt)
            val current = mutableState.value.snapshot
            val snapshot = current.copy(entries = current.entries.filterNot { it.key == entry.key } + entry)
            storage.saveSnapshot(profileId, json.encodeToString(IxrivoSyncSnapshot.serializer(), snapshot))
            mutableState.update { it.copy(snapshot = snapshot) }
        }
    }

    private fun toEntry(dto: IxrivoHistoryEntryDto) = IxrivoEntry(
        mediaId = dto.id,
        mediaType = dto.type,
        title = dto.title,
        imdbId = dto.imdbId,
        season = dto.season,
        episode = dto.episode,
        watchedAtEpochMs = dto.watchedAt,
    )

    companion object {
        const val PAGE_SIZE = 100
    }
}
