package app.sync

import androidx.datastore.preferences.core.edit
import auth.AuthManager
import com.sysalin.tv.data.local.FetchRepository
import com.sysalin.tv.domain.model.SavedLibraryItem
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Syncs a profile's local library with the account's cloud library through the backend's RPCs:
 * sync_push_library sends the profile's whole library (the account's copy becomes it),
 * sync_pull_library brings the account's copy back into the local library. Signed out, nothing
 * is sent or pulled.
 */
class LibrarySyncService(
    val source: FetchRepository,
    internal val postgrest: Postgrest,
    private val client: CloudSyncClient,
    private val authManager: AuthManager,
) {
    /** The library's change pull, by event id. */
    val puller = LibraryDeltaPuller(postgrest, client)
    val deltaPuller: LibraryDeltaPuller get() = puller

    /** One library sync at a time, across profiles (SyncProfileCoroutine). */
    internal val mutex = Mutex()

    /** Sends the local library after a delta pull (the account's copy becomes it); returns (pushed upserts, pushed deletes). */
    suspend fun pushLocalChanges(profileId: Int, @Suppress("UNUSED_PARAMETER") state: LibrarySyncState): Pair<Int, Int> =
        pushLocalLibrary(profileId).getOrThrow() to 0

    /** Syncs the profile's library with the account, one sync at a time ([SyncProfileCoroutine]). */
    suspend fun syncProfile(profileId: Int): Result<LibrarySyncResult> = SyncProfileCoroutine(this, profileId).sync()

    /** Pushes the local library of the profile; returns how many items were sent. */
    suspend fun pushLocalLibrary(profileId: Int): Result<Int> = runCatching {
        if (!authManager.isAuthenticated) return@runCatching 0
        val items = source.items(profileId).first()
        val params = buildJsonObject {
            put("p_profile_id", profileId)
            put("p_items", json.encodeToJsonElement(itemsSerializer, items))
        }
        client.withAuthRetry { postgrest.rpc("sync_push_library", params) }
        items.size
    }

    /**
     * Pulls the account's library of the profile into the local library: the account's items come
     * first, local items the account lacks are kept after them. Returns how many items were pulled.
     */
    suspend fun pullLibrary(profileId: Int): Result<Int> = runCatching {
        if (!authManager.isAuthenticated) return@runCatching 0
        val params = buildJsonObject { put("p_profile_id", profileId) }
        val remote = json.decodeFromString(itemsSerializer, client.withAuthRetry { postgrest.rpc("sync_pull_library", params) }.data)
        val remoteKeys = remote.map { it.itemId to it.itemType.lowercase() }.toSet()
        source.dataStoreFor(profileId).edit { prefs ->
            val localOnly = source.readEntries(prefs).filterNot { (it.itemId to it.itemType.lowercase()) in remoteKeys }
            FetchRepository.writeEntries(source, prefs, remote + localOnly)
        }
        remote.size
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        val itemsSerializer = ListSerializer(SavedLibraryItem.serializer())
    }
}
