package app.sync

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.sysalin.tv.data.local.FetchRepository
import com.sysalin.tv.domain.model.SavedLibraryItem
import io.github.jan.supabase.postgrest.Postgrest
import app.paging.CursorPage
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * The library's change log in the account, by event id: sync_get_library_delta_cursor gives the newest event id,
 * sync_pull_library the rows (all of them without p_since_event_id, else the changes after it), as the watched items' pull.
 */
class LibraryDeltaPuller(private val postgrest: Postgrest, private val client: CloudSyncClient) {
    suspend fun getDeltaCursor(profileId: Int): Long =
        client.withAuthRetry { postgrest.rpc("sync_get_library_delta_cursor", buildJsonObject { put("p_profile_id", profileId) }) }.decodeAs<Long>()

    /** Every row of the account's library, in pages of [pageSize]. */
    suspend fun pullSnapshot(profileId: Int, pageSize: Int): List<JsonObject> {
        val rows = ArrayList<JsonObject>()
        while (true) {
            val page = rpcRows(profileId, null, pageSize, rows.size)
            rows.addAll(page)
            if (page.size < pageSize) return rows
        }
    }

    suspend fun pullDelta(profileId: Int, sinceEventId: Long, limit: Int): List<JsonObject> = rpcRows(profileId, sinceEventId, limit, 0)

    /** A page of changes after [sinceEventId] with the highest event id in it as the next cursor. */
    suspend fun pull(profileId: Int, sinceEventId: Long, limit: Int): CursorPage<JsonObject> {
        val rows = pullDelta(profileId, sinceEventId, limit)
        return CursorPage(rows, rows.maxOfOrNull { it.eventId() ?: sinceEventId } ?: sinceEventId)
    }

    private suspend fun rpcRows(profileId: Int, sinceEventId: Long?, limit: Int, offset: Int): List<JsonObject> {
        val params = buildJsonObject {
            put("p_profile_id", profileId)
            put("p_since_event_id", sinceEventId)
            put("p_limit", limit)
            put("p_offset", offset)
        }
        return Json.parseToJsonElement(client.withAuthRetry { postgrest.rpc("sync_pull_library", params) }.data).jsonArray.map { it.jsonObject }
    }
}

private fun JsonObject.eventId(): Long? = this["event_id"]?.jsonPrimitive?.longOrNull

/** The library's delta position after applying changes. */
class LibrarySyncState(val deltaCursorEventId: Long, val deltaInitialized: Boolean)

/** What [applySnapshot] did: the new state, and whether local items the account lacked were kept. */
class LibrarySnapshotResult(val state: LibrarySyncState, val preservedLocalItems: Boolean)

/** What [applyDeltas] did. */
class LibraryDeltaResult(val appliedUpserts: Int, val appliedDeletes: Int, val state: LibrarySyncState)

private val DELTA_CURSOR_KEY = longPreferencesKey("library_delta_cursor")
private val deltaJson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

/** The profile's delta position (not initialized until a snapshot was applied). */
suspend fun FetchRepository.fetchSyncState(profileId: Int): LibrarySyncState {
    val cursor = dataStoreFor(profileId).data.first()[DELTA_CURSOR_KEY]
    return LibrarySyncState(cursor ?: 0L, cursor != null)
}

/** The account's rows replace the local library; local items the account lacks are kept after them; the cursor becomes [cursor]. */
suspend fun FetchRepository.applySnapshot(profileId: Int, snapshot: List<JsonObject>, cursor: Long): LibrarySnapshotResult {
    val remote = snapshot.map { deltaJson.decodeFromJsonElement(SavedLibraryItem.serializer(), it) }
    val remoteKeys = remote.map { it.itemId to it.itemType.lowercase() }.toSet()
    var preserved = false
    dataStoreFor(profileId).edit { prefs ->
        val localOnly = readEntries(prefs).filterNot { (it.itemId to it.itemType.lowercase()) in remoteKeys }
        preserved = localOnly.isNotEmpty()
        FetchRepository.writeEntries(this, prefs, remote + localOnly)
        prefs[DELTA_CURSOR_KEY] = cursor
    }
    return LibrarySnapshotResult(LibrarySyncState(cursor, true), preserved)
}

/** Applies a pulled page and stores [nextCursor]; returns (upserts, deletes). */
suspend fun FetchRepository.applyPulledEntries(profileId: Int, entries: List<JsonObject>, nextCursor: Long): Pair<Int, Int> {
    val (upserts, deletes) = applyRows(profileId, entries, nextCursor)
    return upserts to deletes
}

/** Applies pulled library rows; the cursor becomes the highest event_id seen. */
suspend fun FetchRepository.applyDeltas(profileId: Int, deltas: List<Any?>): LibraryDeltaResult {
    val (upserts, deletes, cursor) = applyRows(profileId, deltas.filterIsInstance<JsonObject>(), null)
    return LibraryDeltaResult(upserts, deletes, LibrarySyncState(cursor, true))
}

/** "op" "delete" removes the item, any other row is the item to keep; the cursor is [cursor], else the highest event_id. */
private suspend fun FetchRepository.applyRows(profileId: Int, rows: List<JsonObject>, cursor: Long?): Triple<Int, Int, Long> {
    var upserts = 0
    var deletes = 0
    var last = 0L
    dataStoreFor(profileId).edit { prefs ->
        val byKey = LinkedHashMap<Pair<String, String>, SavedLibraryItem>()
        readEntries(prefs).forEach { byKey[it.itemId to it.itemType.lowercase()] = it }
        last = prefs[DELTA_CURSOR_KEY] ?: 0L
        rows.forEach { row ->
            last = maxOf(last, row.eventId() ?: last)
            if (row["op"]?.jsonPrimitive?.contentOrNull == "delete") {
                val key = (row["itemId"]?.jsonPrimitive?.contentOrNull ?: "") to (row["itemType"]?.jsonPrimitive?.contentOrNull ?: "").lowercase()
                if (byKey.remove(key) != null) deletes++
            } else {
                val item = deltaJson.decodeFromJsonElement(SavedLibraryItem.serializer(), row)
                byKey[item.itemId to item.itemType.lowercase()] = item
                upserts++
            }
        }
        if (cursor != null) last = cursor
        FetchRepository.writeEntries(this, prefs, byKey.values.toList())
        prefs[DELTA_CURSOR_KEY] = last
    }
    return Triple(upserts, deletes, last)
}
