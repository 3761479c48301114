package app.trakt

import android.content.Context
import app.library.LibraryListProvider
import app.library.SourceKey
import app.library.TrackingProviderRegistry
import app.playback2.DelayedRequestHandler
import app.playback2.PersonalLibraryList
import app.playback2.TraktLibraryRepository
import app.playback2.TraktListMutationClient
import app.playback2.TraktListMutationLambda
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.api.TraktResponse
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListItemsMutationRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Trakt as a library source (TrackingProviderRegistry, graph 119): the signed-in user's Trakt
 * watchlist is the library. It is read from Trakt at the first look after a sign-in and at every
 * sync; the items keep Trakt's rank order. Adding or removing a title writes the watchlist at Trakt.
 * The watchlist's key carries the "trakt:" prefix, the personal lists' keys "personal:" ([PersonalLibraryList] manages
 * them through the Trakt lists service [catalogSource]). The watchlist writes go through the first-commit
 * [TraktListMutationLambda], for which this provider is the [TraktListMutationClient].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class TraktLibraryProvider(
    private val context: Context,
    private val api: TraktApi,
    private val authStore: PerformanceSettings,
    requestHandler: DelayedRequestHandler,
) : TrackingProviderRegistry.Provider, TraktListMutationClient {
    override val traktApi: TraktApi get() = api

    @JvmField val catalogSource = TraktLibraryRepository(context, api, requestHandler, authStore)
    private val personalLists by lazy { PersonalLibraryList(this) }

    /** The watchlist as last read, with the access token it was read with (null: not read yet). */
    private class Snapshot(val token: String?, val items: List<SavedLibraryItem>)

    private val snapshot = MutableStateFlow(Snapshot(null, emptyList()))
    private val membership = MutableStateFlow<Map<String, Set<String>>>(emptyMap())
    private val syncing = MutableStateFlow(false)
    private val syncMutex = Mutex()

    override val sourceKey: SourceKey = SourceKey.TRAKT

    override val isConnected: Flow<Boolean> = authStore.isAuthenticated

    /**
     * Follows the signed-in account: a new token (sign-in or profile switch) reads the watchlist
     * again; signed out there is nothing. A failed first read leaves the list empty until a sync.
     */
    override val libraryItems: Flow<List<SavedLibraryItem>> = authStore.authState
        .map { it.accessToken?.takeIf { token -> it.hasTokens && token.isNotBlank() } }
        .distinctUntilChanged()
        .transformLatest { token ->
            if (token == null) {
                emit(emptyList())
            } else {
                if (snapshot.value.token != token) runCatching { sync() }
                emitAll(snapshot.map { if (it.token == token) it.items else emptyList() })
            }
        }
        .distinctUntilChanged()

    override val isSyncing: Flow<Boolean> = syncing.asStateFlow()

    // Trakt calls the list "Watchlist" in every language; the personal lists follow it.
    override val listTabs: Flow<List<LibraryListTab>> = catalogSource.lists.map {
        listOf(LibraryListTab(WATCHLIST_KEY, "Watchlist", LibraryListTab.Type.WATCHLIST, "trakt")) + it.tabs
    }

    /** The content keys on the watchlist, set with each read before the items. */
    override val listMembership: StateFlow<Map<String, Set<String>>> = membership.asStateFlow()

    override fun listProvider(): LibraryListProvider? = personalLists

    override fun supports(key: String): Boolean = key == WATCHLIST_KEY || key.startsWith("personal:")

    override suspend fun checkChanges(input: LibraryEntryInput, changes: ListMembershipChanges): String? = null

    /**
     * Puts the item on the watchlist or takes it off, then reads the watchlist again. Signed out, an
     * item Trakt cannot know (no IMDb or TMDB id) or an error answer fails with the request-failed
     * message and changes nothing.
     */
    override suspend fun applyChanges(input: LibraryEntryInput, changes: ListMembershipChanges, confirmed: Boolean) {
        val wanted = changes.desiredMembership[WATCHLIST_KEY] ?: return
        if (wanted == isOnWatchlist(input.itemId)) return
        val failed = context.getString(R.string.trakt_library_error_request_failed)
        val auth = authStore.current()
        val token = auth.accessToken?.takeIf { auth.hasTokens && it.isNotBlank() } ?: throw IllegalStateException(failed)
        val request = mutationRequest(input) ?: throw IllegalStateException(failed)
        // Operation 0 adds to the list, any other value removes.
        val response = TraktListMutationLambda(this, WATCHLIST_SLUG, request, if (wanted) 0 else 1)(token) as TraktResponse<*>
        if (!response.isSuccessful) throw IllegalStateException(failed)
        sync()
    }

    /** The item by its IMDb id, else its TMDB id ("tmdb:"); movies as movies, every other type as a show. */
    private fun mutationRequest(input: LibraryEntryInput): TraktListItemsMutationRequestDto? {
        val id = input.itemId.trim()
        val ids = when {
            id.startsWith("tt", ignoreCase = true) -> TraktIdsDto(imdb = id.lowercase())
            id.startsWith("tmdb:") -> TraktIdsDto(tmdb = id.removePrefix("tmdb:").toIntOrNull() ?: return null)
            else -> return null
        }
        val year = input.releaseInfo?.take(4)?.toIntOrNull()
        return if (input.itemType.equals("movie", ignoreCase = true)) {
            TraktListItemsMutationRequestDto(movies = listOf(TraktMovieDto(input.title, year, ids)))
        } else {
            TraktListItemsMutationRequestDto(shows = listOf(TraktShowDto(input.title, year, ids)))
        }
    }

    override suspend fun getListMembership(input: LibraryEntryInput): ListMembershipSnapshot =
        ListMembershipSnapshot(mapOf(WATCHLIST_KEY to isOnWatchlist(input.itemId)))

    override fun observeIsInLibrary(itemId: String, itemType: String): Flow<Boolean> =
        membership.map { SourceKey.contentKey(itemId) in it[WATCHLIST_KEY].orEmpty() }.distinctUntilChanged()

    /**
     * Reads the watchlist and the personal lists of the signed-in user. Signed out, they are emptied. An
     * error answer throws, keeping what was read before.
     */
    override suspend fun sync() = syncMutex.withLock {
        val auth = authStore.current()
        val token = auth.accessToken?.takeIf { auth.hasTokens && it.isNotBlank() }
        if (token == null) {
            membership.value = emptyMap()
            snapshot.value = Snapshot(null, emptyList())
            catalogSource.loadPersonalLists()
            return@withLock
        }
        syncing.value = true
        try {
            val response = api.getListItems(token, "me", WATCHLIST_SLUG, null)
            // A watchlist nothing was ever put on is not found: it is empty.
            if (!response.isSuccessful && response.code() != 404) {
                throw IllegalStateException(context.getString(R.string.trakt_library_error_fetch_watchlist_shows))
            }
            val items = (if (response.isSuccessful) response.body() else null).orEmpty()
                .sortedBy { it.rank ?: Int.MAX_VALUE }
                .mapNotNull(::toSavedItem)
                .distinctBy { it.itemType + ":" + it.itemId }
            // The membership is set first, so the screen finds the list keys of the new items.
            membership.value = mapOf(WATCHLIST_KEY to items.map { SourceKey.contentKey(it.itemId) }.toSet())
            snapshot.value = Snapshot(token, items)
            catalogSource.loadPersonalLists()
        } finally {
            syncing.value = false
        }
    }

    /** A missing key counts as not on the watchlist, so the first toggle adds it. */
    override fun toggleMembership(membership: Map<String, Boolean>): Map<String, Boolean> =
        membership + (WATCHLIST_KEY to (membership[WATCHLIST_KEY] != true))

    private fun isOnWatchlist(itemId: String): Boolean =
        SourceKey.contentKey(itemId) in membership.value[WATCHLIST_KEY].orEmpty()

    /** A watchlist entry as a library item: its IMDb id, else its TMDB id ("tmdb:"); others are left out. */
    private fun toSavedItem(entry: TraktListItemDto): SavedLibraryItem? {
        val movie = entry.movie
        val show = entry.show
        return when {
            movie != null -> savedItem(movie.ids, movie.title, movie.year, "movie")
            show != null -> savedItem(show.ids, show.title, show.year, "series")
            else -> null
        }
    }

    private fun savedItem(ids: TraktIdsDto, title: String?, year: Int?, type: String): SavedLibraryItem? {
        val id = ids.imdb?.takeIf(String::isNotBlank) ?: ids.tmdb?.let { "tmdb:$it" } ?: return null
        return SavedLibraryItem(id, type, title?.takeIf(String::isNotBlank) ?: id, releaseInfo = year?.toString())
    }

    companion object {
        const val WATCHLIST_KEY = "trakt:watchlist"
        const val WATCHLIST_SLUG = "watchlist"
    }
}
