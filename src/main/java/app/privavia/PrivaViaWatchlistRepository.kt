package app.privavia

import app.library.CacheMode
import app.library.LibraryListProvider
import app.library.SourceKey
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The signed-in account's PrivaVia watchlist as the library: read at the first look after a
 * sign-in and at every refresh (GET /sync/watchlist), written by adding (POST /sync/watchlist) and
 * removing (POST /sync/watchlist/remove). Signed out there is nothing. Personal lists are not read.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PrivaViaWatchlistRepository(
    internal val client: DeviceAuthClient,
    private val store: PrivaViaAuthStore,
    val librarySync: PrivaViaLibrarySync,
) {
    /** The watchlist as last read, with the sign-in it was read for (null: not read yet). */
    private class Snapshot(val scope: PrivaViaAuthScope?, val items: List<SavedLibraryItem>)

    private val json = Json { ignoreUnknownKeys = true }
    private val snapshot = MutableStateFlow(Snapshot(null, emptyList()))
    private val membership = MutableStateFlow<Map<ListKey, Set<String>>>(emptyMap())
    private val mutex = Mutex()

    val listProvider: LibraryListProvider? = null

    /** The watchlist as a list, following the sign-in: a new sign-in reads it again. */
    val snapshotFlow: Flow<List<LibraryList>> = store.state
        .map { it.scope.takeIf { _ -> it.isAuthenticated } }
        .distinctUntilChanged()
        .transformLatest { scope ->
            if (scope == null) {
                emit(emptyList())
            } else {
                if (snapshot.value.scope != scope) runCatching { refresh(CacheMode.AUTOMATIC) }
                emitAll(snapshot.map { if (it.scope == scope) listOf(LibraryList(WATCHLIST_TAB, it.items)) else emptyList() })
            }
        }
        .distinctUntilChanged()

    /** The content keys on the watchlist, set with each read before the items. */
    val membershipFlow: Flow<Map<ListKey, Set<String>>> = membership
    val syncFlowWrapper: Flow<Map<ListKey, Set<String>>> = membership

    /** Which lists hold anything (list key to non-empty). */
    val stateSnapshotFlow: Flow<Map<String?, Boolean>> =
        membership.map { byList -> byList.entries.associate { (key, items) -> key.value to items.isNotEmpty() } }

    /** Puts the item on the watchlist. */
    suspend fun computeSnapshot(input: LibraryEntryInput) =
        updateMembership(input, ListMembershipChanges(mapOf(WATCHLIST_KEY.value to true)))

    /** Puts the item on the watchlist or takes it off as [changes] asks, then reads it again. */
    suspend fun updateMembership(input: LibraryEntryInput, changes: ListMembershipChanges) {
        val wanted = changes.desiredMembership[WATCHLIST_KEY.value] ?: return
        val key = SourceKey.contentKey(input.itemId)
        if (wanted == key in membership.value[WATCHLIST_KEY].orEmpty()) return
        val scope = store.state.value.takeIf { it.isAuthenticated }?.scope ?: throw PrivaViaSyncException(SyncErrorCode.AUTHORIZATION_REVOKED)
        val body = buildJsonObject {
            put("items", buildJsonArray {
                add(buildJsonObject {
                    put("type", if (input.itemType.equals("movie", ignoreCase = true)) "movie" else "show")
                    put("id", input.itemId.trim())
                    put("title", input.title)
                })
            })
        }
        client.post(if (wanted) "/sync/watchlist" else "/sync/watchlist/remove", body.toString(), scope)
        refresh(CacheMode.INVALIDATED)
    }

    /** Reads the watchlist of the signed-in account; signed out it is emptied. An error keeps what was read. */
    suspend fun refresh(@Suppress("UNUSED_PARAMETER") mode: CacheMode) = mutex.withLock {
        val auth = store.state.value
        if (!auth.isAuthenticated) {
            membership.value = emptyMap()
            snapshot.value = Snapshot(null, emptyList())
            return@withLock
        }
        val response = client.get("/sync/watchlist", account = auth.scope)
        val items = runCatching { json.parseToJsonElement(response.body).jsonObject["items"]!!.jsonArray.map { it.jsonObject } }
            .getOrElse { throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE) }
            .mapNotNull(::toSavedItem)
            .distinctBy { it.itemType + ":" + it.itemId }
        membership.value = mapOf(WATCHLIST_KEY to items.map { SourceKey.contentKey(it.itemId) }.toSet())
        snapshot.value = Snapshot(auth.scope, items)
    }

    private fun toSavedItem(entry: JsonObject): SavedLibraryItem? {
        val id = entry["id"]?.jsonPrimitive?.contentOrNull?.takeIf(String::isNotBlank) ?: return null
        val type = if (entry["type"]?.jsonPrimitive?.contentOrNull == "movie") "movie" else "series"
        val title = entry["title"]?.jsonPrimitive?.contentOrNull?.takeIf(String::isNotBlank) ?: id
        return SavedLibraryItem(id, type, title, releaseInfo = entry["year"]?.jsonPrimitive?.contentOrNull)
    }

    companion object {
        val WATCHLIST_KEY = ListKey("privavia:watchlist")
        val WATCHLIST_TAB = LibraryListTab(WATCHLIST_KEY.value, "Watchlist", LibraryListTab.Type.WATCHLIST, "privavia")
    }
}
