// ContinuationImpl is internal to the Kotlin standard library; the frames below are its subclasses.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ondemand

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.livetv.FetchResult
import app.livetv.LiveTvUserStore
import app.livetv2.LiveUserState
import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The on-demand home's view model under the name the first commit's other pieces take it by: the
 * title dialog's compiled call (`HomeComposablesKt.VodRow` takes it where `ItemActionDialog` takes
 * a [ContentViewModel]), the group editor's save (it reloads the groups after writing them) and the
 * home's event collectors (they refresh it). [ContentViewModel], which the graph builds, is the one
 * implementation.
 */
abstract class CatalogRepository(application: Application) : AndroidViewModel(application) {
    abstract val importer: OnDemandImporter

    /** The Live TV preferences store, which also keeps the on-demand groups' order, names and sorts. */
    abstract val liveTv: LiveTvUserStore

    /** The meta source the item details are read from (an app.playback2.MetaRepository); the graph sets it. */
    var flowSource: Any? = null

    /** The playlist names by playlist id ([FeedLoader] prefixes the categories with them). */
    abstract val activeLabels: StateFlow<Map<String, String>>

    /** The keys of the categories the browse list leaves out: hidden by the user or blocked as adult ([FeedLoader]). */
    var blockedKeys: Set<String> = emptySet()

    /** The browse list's page fetch, cancelled when the sections are built again. */
    var loadJob: Job? = null

    /**
     * Adds page [offset] of the browse list [state] picks to the state's items: every item of its type (`__all__`),
     * the favourites (`__fav__`), one genre or one category; the [blockedKeys] categories are left out.
     */
    suspend fun fetchPage(state: VodHomeState, offset: Int) {
        val key = state.selectedKey ?: CatalogSelectionDefault.key
        val favorites = key == CatalogSentinel.key
        val picked = importer.loadCategories(state.contentType).filter {
            it.key() !in blockedKeys && (key == CatalogSelectionDefault.key || favorites || key == "genre:${it.name}" || key == it.key())
        }
        val one = picked.singleOrNull()?.takeIf { it.key() == key }
        val allowed = picked.mapTo(HashSet()) { it.playlistId to it.id }
        val sort = SortOrder.parse(liveTv.value.vodDefaultSort)?.first ?: SortOrder.DEFAULT
        val page = runCatching {
            importer.queryItems(state.contentType, sort, setOfNotNull(one?.playlistId), favorites, ContentViewModel.PAGE_SIZE,
                offset, CatalogFilter(one?.id), dedupe = false)
        }.getOrDefault(emptyList()).filter { (it.sourceId to it.categoryId) in allowed }
        uiState.value = uiState.value.copy(items = uiState.value.items + page, loading = false, loadingMore = false)
    }

    /** The home's state, which the event collectors write. */
    abstract val uiState: MutableStateFlow<VodHomeState>

    /** The Live TV store under the name the event collectors read it by. */
    val settings: LiveTvUserStore get() = liveTv

    /** The Live TV user state the group visibility, order, names and sorts are written to. */
    val repository: LiveTvUserStore get() = liveTv

    /** Reads the rows again: with [force] always, else only when an import finished since they were read. */
    abstract fun refresh(force: Boolean)

    /** Reads the categories and the first page of each again, and returns when done. */
    abstract suspend fun refresh()

    abstract suspend fun reload()

    /** [refresh] under the name the row builder calls. */
    suspend fun refreshCatalog() = refresh()

    /** The visible categories with their shown names, in row order ([SectionLoader] writes it). */
    abstract var sectionQueue: List<Pair<VodCategory, String>>
    val pendingRows: List<Pair<VodCategory, String>> get() = sectionQueue

    /** The stored sorts by category key. */
    abstract var sortOverrides: Map<String, String>

    /** The Live TV user state, the row cache, the ended rows and the loading end under the names [SectionLoader] uses. */
    val liveState: Flow<LiveUserState> get() = liveTv.userState
    val sectionCache: MutableMap<String, List<CatalogItem>> get() = cache
    val homeEnded: MutableSet<String> get() = endedCategories
    val homeState: MutableStateFlow<VodHomeState> get() = uiState
    val sectionCounts: MutableMap<String, Int> = ConcurrentHashMap()
    fun loadSortAndTotal(categoryKey: String): Pair<SortOrder, Long> = sortAndCacheTime(categoryKey)
    fun buildSections(existing: List<CatalogItem>, page: List<CatalogItem>): List<CatalogItem> = existing + mergeItems(existing, page)
    fun publishSection(section: List<CatalogItem>) = publish(section)
    fun finishLoading() = refreshState()

    /** Fetched metadata, custom posters and display names of on-demand items, by item key. */
    val metaCache: MutableMap<String, MetaPreview> = ConcurrentHashMap()
    val titles: MutableMap<String, String> = ConcurrentHashMap()
    val names: MutableMap<String, String> = ConcurrentHashMap()

    /** The listed items by item key with the card meta their rows show ([TrailerResolver]). */
    val entries: Map<String, VodEntry>
        get() = CatalogRowsBuilder(this, 1).build().flatMap { it.items }.associate { it.id.removePrefix("nuviovod:") to VodEntry(it) }

    /** TMDB ids for [TrailerResolver]; the graph sets it (unset, the id lookup fails, which the resolver tolerates). */
    lateinit var tmdbIdService: app.tmdb.TmdbIdService
    val trailerService = app.data.youtube.TrailerService()

    /** Trailer addresses and names by card id, and the cards whose trailer lookup found none ([TrailerResolver]). */
    abstract val trailerUrls: MutableMap<String, String>
    val trailerTitles: MutableMap<String, String> = ConcurrentHashMap()
    val trailerMisses: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Reads the groups again after their order, names, visibility or sorts were written. */
    abstract fun reloadGroups()

    /** Keys of the on-demand items whose details were fetched ([fetch]). */
    val homeResolved: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Keys of the on-demand items whose fetch the home started. */
    val homeTried: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The guide update's prefetch names (app.livetv.prefetchCatalogs): the shown categories, their loaded items by
     * category key, the items whose prefetch started ([homeTried]) and those whose details were fetched ([homeResolved]).
     */
    val catalogs: List<Pair<VodCategory, String>> get() = sectionQueue
    val catalogItems: Map<String, List<CatalogItem>> get() = cache
    val prefetchedKeys: MutableSet<String> get() = homeTried
    val loadedDetails: Set<String> get() = homeResolved

    /** The keys of the loaded items whose details can be fetched ([fetch]): every loaded item. */
    val detailSources: Set<String> get() = vodItems.values.flatten().mapTo(HashSet()) { it.key }

    /** Loads [item]'s poster into the image cache; [highPriority] is not used. */
    fun prefetch(item: CatalogItem, highPriority: Boolean) {
        val url = item.icon?.takeIf { it.isNotBlank() } ?: return
        val app = getApplication<Application>()
        coil3.SingletonImageLoader.get(app).enqueue(coil3.request.ImageRequest.Builder(app).data(url).build())
    }

    /** Fetches the details of the loaded item with [key] ([fetch]). */
    suspend fun loadDetails(key: String) {
        vodItems.values.flatten().firstOrNull { it.key == key }?.let { fetch(it) }
    }

    /** Publishes what the prefetch brought: the rows are built again ([rebuildRows]). */
    fun flushUpdates() = rebuildRows()

    /** The loaded on-demand items, by category. */
    abstract val vodItems: Map<String, List<VodItem>>

    /** Fetches the details of [item], then counts it as resolved. */
    abstract suspend fun fetch(item: VodItem)

    /** The loaded items of each category row, by category key ([PageLoader]). */
    abstract val cache: MutableMap<String, List<CatalogItem>>

    /** The offset of each category's next page. */
    val offsets: MutableMap<String, Int> = ConcurrentHashMap()

    /** The categories whose last page came short: their rows have no more pages. */
    abstract val endedCategories: MutableSet<String>

    /** The categories whose next page is loading. */
    val inFlight: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The category's sort as stored, with its seed (SHUFFLE); the default sort when none is stored. */
    abstract fun sortAndCacheTime(categoryKey: String): Pair<SortOrder, Long>

    /** The items of [page] that [existing] does not hold yet. */
    fun mergeItems(existing: List<CatalogItem>, page: List<CatalogItem>): List<CatalogItem> {
        val known = existing.mapTo(HashSet()) { it.key() }
        return page.filter { it.key() !in known }
    }

    /** The items a page added, as the last page's items ([pageItems]). */
    fun publish(items: List<CatalogItem>) {
        pageItems.value = items
    }

    val pageItems = MutableStateFlow<List<CatalogItem>>(emptyList())

    /** Ends the loading state. */
    abstract fun refreshState()

    /** Builds the rows again from [cache]. */
    abstract fun rebuildRows()

    /** The import [confirm] started, until it is cancelled or another starts. */
    var pendingJob: Job? = null
    var homeScreenZidooReturnListRestoreJob: Job? = null

    /** Imports source [sourceId] now (the value a prompt confirmed), held as [pendingJob]. */
    fun confirm(sourceId: String) {
        pendingJob = viewModelScope.launch { importer.importSources(sourceId, true) }
    }

    /**
     * The text at [url], read through the importer on IO, in the compiled form its frame ([ResolveContinuation])
     * re-enters: a resumed frame (sign bit set) hands back its result.
     */
    @Suppress("UNCHECKED_CAST")
    fun resolve(url: String?, isFirst: Boolean, continuation: Continuation<Any?>): Any? {
        if (continuation is ResolveContinuation && continuation.bits and Int.MIN_VALUE != 0) {
            return (continuation.data as Result<Any?>).getOrThrow()
        }
        val frame = ResolveContinuation(this, continuation as ContinuationImpl?)
        frame.url = url
        frame.isFirst = isFirst
        return suspend {
            frame.response = withContext(Dispatchers.IO) { importer.fetchString(url!!, "") }
            frame.response.also { frame.result = it }
        }.startCoroutineUninterceptedOrReturn(frame)
    }

    /**
     * Imports playlist [playlistId] again, then reads the rows again, and hands back the import's outcome, in the
     * compiled form its frame ([FetchContinuation]) re-enters: a resumed frame (sign bit set) hands back its result.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetch(playlistId: String?, continuation: Continuation<Any?>): Any? {
        if (continuation is FetchContinuation && continuation.bits and Int.MIN_VALUE != 0) {
            return (continuation.value as Result<Any?>).getOrThrow()
        }
        val frame = FetchContinuation(this, continuation as ContinuationImpl?)
        frame.playlistId = playlistId
        return suspend {
            importer.importSources(playlistId!!, true)
            frame.response = FetchResult(playlistId, importer.lastError)
            refresh()
            frame.response.also { frame.result = it }
        }.startCoroutineUninterceptedOrReturn(frame)
    }
}

/** The Live TV store's user-state flow and preferences store under the names the event collectors read. */
internal val app.livetv.LiveTvUserStore.updates get() = userState
internal val app.livetv.LiveTvUserStore.store get() = workContext

/** Whether a default on-demand sort is set (other than the playlist's order). */
internal val app.livetv2.LiveTvSettings.showVodDefaultSort: Boolean get() = vodDefaultSort != SortOrder.DEFAULT.name

/** A listed on-demand item as its row shows it: the card [meta] and its type ("movie" or "series"). */
class VodEntry(val meta: MetaPreview) {
    val type: String get() = meta.type.toApiString()
}
