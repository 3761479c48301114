package app.sync

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.sysalin.tv.data.local.FetchRepository
import com.sysalin.tv.domain.model.SavedLibraryItem
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/** Pulls a page of the profile's library changes after an event id (sync_pull_library with p_since_event_id and p_limit, as the watched items' pull). */
class LibraryDeltaPuller(private val postgrest: Postgrest, private val client: CloudSyncClient) {
    suspend fun pullDelta(profileId: Int, sinceEventId: Long, limit: Int): List<JsonObject> {
        val params = buildJsonObject {
            put("p_profile_id", profileId)
            put("p_since_event_id", sinceEventId)
            put("p_limit", limit)
        }
        return Json.parseToJsonElement(client.withAuthRetry { postgrest.rpc("sync_pull_library", params) }.data).jsonArray.map { it.jsonObject }
    }
}

/** The library's delta position after applying changes. */
class LibrarySyncState(val deltaCursorEventId: Long)

/** What [applyDeltas] did. */
class LibraryDeltaResult(val appliedUpserts: Int, val appliedDeletes: Int, val state: LibrarySyncState)

private val DELTA_CURSOR_KEY = longPreferencesKey("library_delta_cursor")
private val deltaJson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

/** Applies pulled library rows: "op" "delete" removes the item, any other row is the item to keep; the cursor becomes the highest event_id seen. */
suspend fun FetchRepository.applyDeltas(profileId: Int, deltas: List<Any?>): LibraryDeltaResult {
    var upserts = 0
    var deletes = 0
    var cursor = 0L
    dataStoreFor(profileId).edit { prefs ->
        val byKey = LinkedHashMap<Pair<String, String>, SavedLibraryItem>()
        readEntries(prefs).forEach { byKey[it.itemId to it.itemType.lowercase()] = it }
        cursor = prefs[DELTA_CURSOR_KEY] ?: 0L
        deltas.filterIsInstance<JsonObject>().forEach { row ->
            cursor = maxOf(cursor, row["event_id"]?.jsonPrimitive?.longOrNull ?: cursor)
            if (row["op"]?.jsonPrimitive?.contentOrNull == "delete") {
                val key = (row["itemId"]?.jsonPrimitive?.contentOrNull ?: "") to (row["itemType"]?.jsonPrimitive?.contentOrNull ?: "").lowercase()
                if (byKey.remove(key) != null) deletes++
            } else {
                val item = deltaJson.decodeFromJsonElement(SavedLibraryItem.serializer(), row)
                byKey[item.itemId to item.itemType.lowercase()] = item
                upserts++
            }
        }
        FetchRepository.writeEntries(this, prefs, byKey.values.toList())
        prefs[DELTA_CURSOR_KEY] = cursor
    }
    return LibraryDeltaResult(upserts, deletes, LibrarySyncState(cursor))
}
