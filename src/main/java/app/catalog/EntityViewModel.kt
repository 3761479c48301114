package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tmdb.CatalogState
import app.tmdb.EntityKind
import app.tmdb.MediaKind
import app.tmdb.MetaRepository
import app.tmdb.ParsedState
import app.tmdb.ResultLoader
import app.tmdb.TmdbEntityBrowseData
import app.flow.WatchProgressRepository
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The TMDB entity browse page (route tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType=):
 * a company's or network's header and its rails of titles ([ResultLoader]), each rail paged on
 * demand ([loadMore]). [sourceType] is the type of the title the page was opened from; it decides
 * which media kind comes first.
 */
class EntityViewModel(
    val metadataService: MetaRepository,
    val tmdbSettingsStore: TmdbSettingsDataStore,
    val entityId: Int,
    entityKindName: String,
    val entityName: String?,
    val sourceType: String,
    val watchProgressRepository: WatchProgressRepository,
    val layoutPreferenceStore: LayoutPreferenceDataStore,
    /** The poster long-press options of the page's rails; null where the page is built without them. */
    val posterOptions: app.ui.library.DetailRepository? = null,
) : ViewModel() {

    /** Company unless the route names a network. */
    val entityKind: EntityKind =
        EntityKind.entries.firstOrNull { it.prefix.equals(entityKindName.trim(), ignoreCase = true) } ?: EntityKind.COMPANY

    /** Null while the page loads, then [SuccessResult] or [ErrorResult]. */
    val layoutFlow: MutableStateFlow<UiResult?> = MutableStateFlow(null)
    val uiState: StateFlow<UiResult?> get() = layoutFlow

    /** Rails ("mediaType_source") with a page request running; a second request for one is dropped. */
    val loadedIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Content ids the active profile has watched through ([loadHiddenIds]). */
    val hiddenIdsFlow: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet())

    /** The layout store's int preference (the poster corner radius, as PersonViewModel reads it) ([loadColumnCount]); 12 until read. */
    val columnCountFlow: MutableStateFlow<Int> = MutableStateFlow(12)

    init {
        posterOptions?.attach(viewModelScope)
        load()
        viewModelScope.launch { loadColumnCount(this@EntityViewModel) }
        viewModelScope.launch { loadHiddenIds(this@EntityViewModel) }
    }

    fun load() {
        viewModelScope.launch {
            val language = tmdbSettingsStore.settings.first().language
            val data = try {
                ResultLoader(metadataService, language, sourceType, entityKind, entityId, entityName).load()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                layoutFlow.value = ErrorResult(e.message ?: "Failed to load")
                return@launch
            }
            layoutFlow.value = if (data != null) SuccessResult(data) else ErrorResult("Nothing found for ${entityName ?: entityId}")
        }
    }

    /**
     * The next page of the rail of [kind] and [source], appended to it (titles already in the rail
     * keep their place). A failed request stops the rail from offering more pages.
     */
    fun loadMore(kind: MediaKind, source: ParsedState) {
        val key = "${kind.value}_${source.value}"
        val rail = rail(kind, source) ?: return
        if (!rail.hasNext || !loadedIds.add(key)) return
        viewModelScope.launch {
            try {
                val language = tmdbSettingsStore.settings.first().language
                val page = metadataService.fetchPage(entityKind, entityId, kind, source, metadataService.regionCode(language), rail.pageNumber + 1)
                update(kind, source) { current ->
                    current.copy(
                        items = (current.items + page.items).distinctBy { it.id },
                        pageNumber = current.pageNumber + 1,
                        hasNext = page.hasMore,
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                update(kind, source) { it.copy(hasNext = false) }
            } finally {
                loadedIds.remove(key)
            }
        }
    }

    private fun rail(kind: MediaKind, source: ParsedState): CatalogState? =
        ((layoutFlow.value as? SuccessResult)?.data?.rails.orEmpty())
            .filterIsInstance<CatalogState>()
            .firstOrNull { it.mediaType == kind && it.source == source }

    private fun update(kind: MediaKind, source: ParsedState, change: (CatalogState) -> CatalogState) {
        val data = (layoutFlow.value as? SuccessResult)?.data ?: return
        val rails = ArrayList<Any?>(data.rails.map { rail ->
            if (rail is CatalogState && rail.mediaType == kind && rail.source == source) change(rail) else rail
        })
        layoutFlow.value = SuccessResult(TmdbEntityBrowseData.withRails(data, rails))
    }

    companion object {
        /** [data] with the rail of [kind] and [source] replaced by [change] of it (TrailerResolver's paging). */
        @JvmStatic
        fun updateEntry(data: TmdbEntityBrowseData, kind: MediaKind, source: ParsedState, change: (CatalogState) -> Any?): TmdbEntityBrowseData =
            TmdbEntityBrowseData.withRails(data, ArrayList<Any?>(data.rails.map { rail ->
                if (rail is CatalogState && rail.mediaType == kind && rail.source == source) change(rail) else rail
            }))
    }

    /** A rail's next page asked for by LambdaDispatcher3 kind 11 (which marked it loading under [key]): [loadMore] with the mark cleared. */
    fun loadRailMoreResults(kind: MediaKind, source: ParsedState, key: String) {
        update(kind, source) { it.copy(isLoading = false) }
        loadedIds.remove(key)
        loadMore(kind, source)
    }
}
