package app.sync

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import android.util.Log
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.WatchedMutationKey
import io.github.jan.supabase.postgrest.Postgrest
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * The watched-items sync service (the "Sysalin sync" watched source): each profile's watched items,
 * kept in the profile's "watched_items" store and synced with the account through the backend's
 * RPCs: sync_push_watched_items / sync_delete_watched_items send local changes,
 * sync_get_watched_items_delta_cursor and sync_pull_watched_items bring the account's state back
 * (a full snapshot the first time, then the changes after the stored delta cursor).
 * One mutex per profile keeps watched changes of a profile in order.
 */
class MutexProvider(
    private val stores: PreferenceStore,
    internal val postgrest: Postgrest,
    private val client: CloudSyncClient,
) {
    private val mutexes = ConcurrentHashMap<Int, Mutex>()

    private fun dataStoreFor(profileId: Int): DataStore<Preferences> = stores.getDataStore(profileId, "watched_items")

    private fun readItems(prefs: Preferences): List<WatchedItem> =
        prefs[ITEMS_KEY]?.let { raw -> runCatching { json.decodeFromString(itemsSerializer, raw) }.getOrNull() } ?: emptyList()

    /** The profile's watched items. */
    fun watchedItems(profileId: Int): Flow<List<WatchedItem>> = dataStoreFor(profileId).data.map { readItems(it) }

    /** Marks [item] watched on the profile and sends it to the account (signed in). */
    suspend fun markWatched(profileId: Int, item: WatchedItem): Result<Unit> {
        val mutex = mutexFor(this, profileId)
        mutex.lock()
        try {
            editItems(profileId) { items -> items.filterNot { keyOf(it) == keyOf(item) } + item }
            return runCatching { if (client.authManager.isAuthenticated) pushItems(profileId, listOf(item)) }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Unmarks the [keys] (an item, or one episode of it) on the profile and deletes them from the
     * account (signed in). Returns how many local items were removed.
     */
    suspend fun applyWatchedMutations(profileId: Int, keys: List<WatchedMutationKey>): Result<Int> = runCatching {
        val targets = keys.toSet()
        var removed = 0
        editItems(profileId) { items ->
            items.filterNot { keyOf(it) in targets }.also { removed = items.size - it.size }
        }
        if (keys.isNotEmpty() && client.authManager.isAuthenticated) {
            val params = buildJsonObject {
                put("p_profile_id", profileId)
                put("p_keys", buildJsonArray {
                    keys.forEach { key ->
                        add(buildJsonObject {
                            put("content_id", key.contentId)
                            key.season?.let { put("season", it) }
                            key.episode?.let { put("episode", it) }
                        })
                    }
                })
            }
            client.withAuthRetry { postgrest.rpc("sync_delete_watched_items", params) }
        }
        removed
    }

    /**
     * Brings the profile's watched items in line with the account. Without a delta cursor the
     * account's snapshot replaces the local items; local items the account lacks are kept and sent
     * (preservedLocalItems). With a cursor only the changes after it are applied.
     */
    suspend fun syncItems(profileId: Int): Result<WatchedItemsRemoteSyncResult> {
        val mutex = mutexFor(this, profileId)
        mutex.lock()
        try {
            val stored = dataStoreFor(profileId).data.first()
            val cursor = stored[CURSOR_KEY]
            var upserts = 0
            var deletes = 0
            var preserved = false
            if (cursor == null) {
                // The cursor is read before the snapshot, so changes made meanwhile come with the
                // next delta pull.
                val newCursor = client.withAuthRetry(WatchedItemsSyncLambda(this, buildJsonObject { put("p_profile_id", profileId) }))
                val remote = pullRows(profileId, null).map { itemOf(it) }
                val remoteKeys = remote.map { keyOf(it) }.toSet()
                val localOnly = readItems(stored).filterNot { keyOf(it) in remoteKeys }
                if (localOnly.isNotEmpty()) {
                    pushItems(profileId, localOnly)
                    preserved = true
                }
                upserts = remote.size
                dataStoreFor(profileId).edit { prefs ->
                    prefs[ITEMS_KEY] = json.encodeToString(itemsSerializer, remote + localOnly)
                    prefs[CURSOR_KEY] = newCursor
                }
            } else {
                val rows = pullRows(profileId, cursor)
                var lastEvent: Long = cursor
                editItems(profileId) { items ->
                    val byKey = LinkedHashMap<WatchedMutationKey, WatchedItem>()
                    items.forEach { byKey[keyOf(it)] = it }
                    rows.forEach { row ->
                        lastEvent = maxOf(lastEvent, row["event_id"]?.jsonPrimitive?.longOrNull ?: lastEvent)
                        if (row["op"]?.jsonPrimitive?.contentOrNull == "delete") {
                            if (byKey.remove(keyOfRow(row)) != null) deletes++
                        } else {
                            val item = itemOf(row)
                            byKey[keyOf(item)] = item
                            upserts++
                        }
                    }
                    byKey.values.toList()
                }
                dataStoreFor(profileId).edit { it[CURSOR_KEY] = lastEvent }
            }
            return Result.success(WatchedItemsRemoteSyncResult(upserts, deletes, cursor == null, preserved))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("WatchedItemsSyncService", "Failed to sync watched items for profile $profileId", e)
            return Result.failure(e)
        } finally {
            mutex.unlock()
        }
    }

    /** Pulls every page of rows: the snapshot when [sinceEventId] is null, else the changes after it. */
    private suspend fun pullRows(profileId: Int, sinceEventId: Long?): List<JsonObject> {
        val rows = ArrayList<JsonObject>()
        var offset = 0
        while (true) {
            val params = buildJsonObject {
                put("p_profile_id", profileId)
                put("p_since_event_id", sinceEventId)
                put("p_limit", PAGE_SIZE)
                put("p_offset", offset)
            }
            val page = Json.parseToJsonElement(client.withAuthRetry(SkinnedLambda(this, params)).data).jsonArray
            page.forEach { rows.add(it.jsonObject) }
            if (page.size < PAGE_SIZE) return rows
            offset += page.size
        }
    }

    /** The compiled form of [pullRows] its continuation (ServiceCallContinuation) calls. */
    fun awaitUpdate(profileId: Int, sinceEventId: Long?, continuation: Continuation<Any?>): Any? =
        suspend { pullRows(profileId, sinceEventId) }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun pushItems(profileId: Int, items: List<WatchedItem>) {
        val params = buildJsonObject {
            put("p_profile_id", profileId)
            put("p_items", buildJsonArray {
                items.forEach { item ->
                    add(buildJsonObject {
                        put("content_id", item.contentId)
                        put("content_type", item.contentType)
                        put("title", item.title)
                        put("season", item.season)
                        put("episode", item.episode)
                        put("watched_at", item.watchedAt)
                    })
                }
            })
        }
        client.withAuthRetry { postgrest.rpc("sync_push_watched_items", params) }
    }

    private suspend fun editItems(profileId: Int, change: (List<WatchedItem>) -> List<WatchedItem>) {
        dataStoreFor(profileId).edit { prefs -> prefs[ITEMS_KEY] = json.encodeToString(itemsSerializer, change(readItems(prefs))) }
    }

    private fun itemOf(row: JsonObject) = WatchedItem(
        contentId = row.text("content_id") ?: "",
        contentType = row.text("content_type") ?: "",
        title = row.text("title") ?: "",
        season = row.number("season"),
        episode = row.number("episode"),
        watchedAt = row["watched_at"]?.jsonPrimitive?.longOrNull ?: 0L,
    )

    private fun keyOfRow(row: JsonObject) = WatchedMutationKey(row.text("content_id") ?: "", row.number("season"), row.number("episode"))

    private fun JsonObject.text(key: String): String? = (this[key] as? JsonElement)?.takeIf { it !is JsonNull }?.jsonPrimitive?.contentOrNull

    private fun JsonObject.number(key: String): Int? = (this[key] as? JsonElement)?.takeIf { it !is JsonNull }?.jsonPrimitive?.intOrNull

    companion object {
        private const val PAGE_SIZE = 500
        private val ITEMS_KEY = stringPreferencesKey("watched_items")
        private val CURSOR_KEY = longPreferencesKey("watched_items_delta_cursor")
        private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        private val itemsSerializer = ListSerializer(WatchedItem.serializer())

        /** The mutex serializing watched changes of [profileId]. */
        fun mutexFor(provider: MutexProvider, profileId: Int): Mutex = provider.mutexes.getOrPut(profileId) { Mutex() }

        private fun keyOf(item: WatchedItem) = WatchedMutationKey(item.contentId, item.season, item.episode)
    }
}
