package app.playback2

import android.content.Context
import app.alignment.CloudSyncLambda
import app.api.ApiResponse
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListItemDto
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import library.LibrarySnapshot
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The Trakt lists service: the signed-in user's lists at Trakt and their items, read through the
 * sign-in service's paced calls ([requestHandler]). List tabs are loaded at most [parallelism] at a time.
 */
class TraktLibraryRepository(
    val context: Context,
    val api: TraktApi,
    val requestHandler: DelayedRequestHandler,
    private val authStore: PerformanceSettings,
) {
    /** The application context the error messages are read from. */
    val appContext: Context get() = context

    /** The paced Trakt calls, under the name the list tasks use. */
    val apiClient: DelayedRequestHandler get() = requestHandler

    // No file gives the number of list tabs fetched at once; four is this service's choice.
    val parallelism: Int = 4

    /** The signed-in user's Trakt access token; null when signed out. */
    suspend fun accessToken(): String? = authStore.current().accessToken

    /** One page ([page]) of the signed-in user's watchlist shows. */
    suspend fun fetchWatchlistShows(page: Int, token: String?): ApiResponse = api.getWatchlistShows(token, page)

    /** The failure text with the HTTP status code of the answer. */
    fun errorMessage(code: Int, message: String): String = "$message (HTTP $code)"

    /** The signed-in user's watchlist, its movies then its shows, through [fetchListItems]. */
    private suspend fun watchlistItems(): List<LibraryEntry> =
        fetchListItems(this, "watchlist", "movie", "watchlist", null, null) +
            fetchListItems(this, "watchlist", "show", "watchlist", null, null)

    /**
     * [watchlistItems] in the compiled form its frame ([CatalogSync]) resumes: a first call starts it
     * on a new frame; a resumed frame hands back its result.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadItems(continuation: Continuation<Any?>): Any? {
        if (continuation is CatalogSync && continuation.state and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend { watchlistItems() }.startCoroutineUninterceptedOrReturn(CatalogSync(this, continuation))
    }

    /**
     * Reloads the signed-in user's watchlist ([CollectLambda] kind 0; its result is not read). No
     * file tells more of this call's work.
     */
    suspend fun m(): List<LibraryEntry> = watchlistItems()

    /** What [StoreContinuation] loads: the watchlist ([input] is not read). */
    @Suppress("UNUSED_PARAMETER")
    suspend fun load(input: Any?): List<LibraryEntry> = watchlistItems()

    /** [snapshot] with [entry] added to the end of the list [key], unless the list holds its item already. */
    fun insert(snapshot: Snapshot, entry: LibraryEntryInput, key: String): Snapshot {
        val items = snapshot.lists[key].orEmpty()
        if (items.any { it.itemId == entry.itemId }) return snapshot
        return Snapshot(snapshot.lists + (key to items + entry))
    }

    /** [snapshot] without [entry]'s item in the list [key]. */
    fun remove(snapshot: Snapshot, entry: LibraryEntryInput, key: String): Snapshot =
        Snapshot(snapshot.lists + (key to snapshot.lists[key].orEmpty().filter { it.itemId != entry.itemId }))

    /** The signed-in user's personal lists as library tabs ("personal:<Trakt id>"), in Trakt's order. */
    val lists = MutableStateFlow(LibrarySnapshot())

    private suspend fun signedInToken(): String? = authStore.current().let { auth -> auth.accessToken?.takeIf { auth.hasTokens && it.isNotBlank() } }

    /** Reads the signed-in user's personal lists; signed out there are none. An error answer throws, keeping the lists read before. */
    suspend fun loadPersonalLists() {
        val token = signedInToken() ?: return lists.update { LibrarySnapshot() }
        val response = api.getUserLists(token)
        if (!response.isSuccessful) throw IllegalStateException(errorMessage(response.code(), context.getString(R.string.trakt_library_error_request_failed)))
        lists.update { buildSnapshot(response.body().orEmpty().mapNotNull(::personalTab), it.listItems) }
    }

    private fun personalTab(list: TraktListDto): LibraryListTab? {
        val id = list.ids?.trakt ?: return null
        return LibraryListTab(
            "personal:$id", list.name ?: list.ids.slug ?: id.toString(), LibraryListTab.Type.PERSONAL, "trakt", traktListId = id, slug = list.ids.slug,
            privacy = LibraryListPrivacy.entries.firstOrNull { it.apiValue == list.privacy }, description = list.description,
        )
    }

    /** Whether [tab] is the personal list with the Trakt id or slug [id]. */
    fun tabMatches(tab: LibraryListTab, id: String): Boolean =
        tab.type == LibraryListTab.Type.PERSONAL && (tab.traktListId?.toString() == id || tab.slug == id)

    fun buildSnapshot(tabs: List<LibraryListTab>, listItems: Map<String, Set<String>>): LibrarySnapshot = LibrarySnapshot(tabs, listItems)

    /** Runs the Trakt call [remote]; once it has gone through, the lists as held take the change [local]. */
    suspend fun runSynced(local: (LibrarySnapshot) -> Any?, remote: suspend () -> Any?) {
        remote()
        lists.update { local(it) as LibrarySnapshot }
    }

    suspend fun runSynced(local: (LibrarySnapshot) -> Any?, remote: CloudSyncLambda) = runSynced(local) { remote.invokeSuspend() }

    /** Creates the personal list [name] at Trakt; its tab comes after the others. Signed out or an error answer fails. */
    suspend fun savePersonalList(name: String, description: String?, privacy: LibraryListPrivacy) {
        val failed = context.getString(R.string.trakt_library_error_request_failed)
        val token = signedInToken() ?: throw IllegalStateException(failed)
        val response = requestHandler.runDelayed { api.saveList(token, null, name, description, privacy.apiValue) } ?: throw IllegalStateException(failed)
        val tab = response.body()?.let(::personalTab)
        if (!response.isSuccessful || tab == null) throw IllegalStateException(errorMessage(response.code(), failed))
        lists.update { it.copy(tabs = it.tabs + tab) }
    }

    companion object {
        /**
         * The movies or shows ([type]) of the signed-in user's list [listId] (its Trakt id or slug) as
         * library entries on the list [key], with Trakt's rank and the time they were listed. Items
         * without an IMDb or TMDB id are left out. [sortBy] and [sortHow] are the list's own sort,
         * which the caller applies. Signed out, no answer or an error answer fails.
         */
        @Suppress("UNUSED_PARAMETER")
        suspend fun fetchListItems(
            source: TraktLibraryRepository,
            listId: String,
            type: String,
            key: String,
            sortBy: String?,
            sortHow: String?,
        ): List<LibraryEntry> {
            val failed = source.context.getString(R.string.trakt_library_error_fetch_list_items)
            val auth = source.authStore.current()
            val token = auth.accessToken?.takeIf { auth.hasTokens && it.isNotBlank() } ?: throw IllegalStateException(failed)
            val response = source.requestHandler.runDelayed { source.api.getListItems(token, "me", listId, type) }
                ?: throw IllegalStateException(failed)
            if (!response.isSuccessful) throw IllegalStateException(source.errorMessage(response.code(), failed))
            return response.body().orEmpty().mapNotNull { toEntry(it, key) }
        }

        private fun toEntry(item: TraktListItemDto, key: String): LibraryEntry? {
            val movie = item.movie
            val show = item.show
            return when {
                movie != null -> entry(movie.ids, movie.title, movie.year, "movie", item, key)
                show != null -> entry(show.ids, show.title, show.year, "series", item, key)
                else -> null
            }
        }

        private fun entry(ids: TraktIdsDto, title: String?, year: Int?, type: String, item: TraktListItemDto, key: String): LibraryEntry? {
            val id = ids.imdb?.takeIf(String::isNotBlank) ?: ids.tmdb?.let { "tmdb:$it" } ?: return null
            val listedAt = item.listedAt?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L
            return LibraryEntry(
                id = id,
                type = type,
                name = title?.takeIf(String::isNotBlank) ?: id,
                releaseInfo = year?.toString(),
                listIds = setOf(key),
                addedAtEpochMs = listedAt,
                imdbId = ids.imdb,
                tmdbId = ids.tmdb,
                traktRank = item.rank,
            )
        }
    }
}
