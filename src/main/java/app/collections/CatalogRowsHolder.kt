package app.collections

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AddonRepository
import app.home3.HomeScreenFocusState
import app.playback2.CatalogFlowSource
import app.playback2.fetchCatalog
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import app.catalog.CatalogScreen
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The folder detail rows view model under the name the row loaders and lambdas read. */
typealias HomeViewModel = CatalogRowsHolder

/**
 * The folder detail screen (route folder_detail/{collectionId}/{folderId}): one tab per source of
 * the folder, each addon catalog source loaded as a row from its addon through [CatalogFlowSource]
 * (its chosen extra values, e.g. a genre, sent with the request), first page by
 * [catalogRowUpdateCollector], further pages by [catalogRowPageCollector]. The state is one flow read
 * under the names the collectors use (_state, catalogState, folderState, uiState); [rows] holds the
 * loaded rows in tab order.
 */
class CatalogRowsHolder(
    val appContext: Context,
    savedStateHandle: SavedStateHandle,
    val collectionStore: CollectionStore,
    val addonRepository: AddonRepository,
    val catalogRepository: CatalogFlowSource,
    val layoutStore: LayoutPreferenceDataStore,
    val tmdb: app.tmdb.MetaRepository? = null,
    val tmdbSettings: com.sysalin.tv.data.local.TmdbSettingsDataStore? = null,
    val traktLists: app.trakt.TraktCollectionSourceResolver? = null,
) : ViewModel() {

    val collectionId: String = savedStateHandle["collectionId"] ?: ""
    val folderId: String = savedStateHandle["folderId"] ?: ""

    val _state: MutableStateFlow<FolderDetailUiState> = MutableStateFlow(
        FolderDetailUiState(
            folder = null,
            collectionTitle = "",
            viewMode = FolderViewMode.ROWS,
            homeLayout = HomeLayout.CLASSIC,
            homeImdbRatingsVisibility = HomeImdbRatingsVisibility.SHOW_ALL,
            posterLabelsEnabled = true,
            catalogAddonNameEnabled = true,
            catalogTypeSuffixEnabled = true,
            hideUnreleasedContent = false,
            showFullReleaseDate = false,
            modernLandscapePostersEnabled = false,
            modernHeroFullScreenBackdropEnabled = false,
            focusedPosterBackdropExpandEnabled = false,
            focusedPosterBackdropExpandDelaySeconds = 3,
            focusedPosterBackdropTrailerEnabled = false,
            focusedPosterBackdropTrailerMuted = true,
            focusedPosterBackdropTrailerPlaybackTarget = FocusedPosterTrailerPlaybackTarget.HERO_MEDIA,
            classicFocusGradientEnabled = true,
            posterCardWidthDp = 126,
            posterCardHeightDp = 189,
            posterCardCornerRadiusDp = 12,
            tabs = emptyList(),
            selectedTabIndex = 0,
            isLoading = true,
            followLayoutHomeState = null,
            movieWatchedStatus = emptyMap(),
        )
    )
    val catalogState: MutableStateFlow<FolderDetailUiState> get() = _state
    val folderState: MutableStateFlow<FolderDetailUiState> get() = _state
    val uiState: MutableStateFlow<FolderDetailUiState> get() = _state

    /** The loaded rows, in tab order ([publishRows]). */
    val rows: MutableStateFlow<List<CatalogRow>> = MutableStateFlow(emptyList())

    /** Where focus was on the rows (mode 0 of [PanelStateUpdater]) and in the tabbed grid (other modes). */
    val focusState: MutableStateFlow<HomeScreenFocusState> = MutableStateFlow(HomeScreenFocusState())
    val alternateFocusState: MutableStateFlow<HomeScreenFocusState> = MutableStateFlow(HomeScreenFocusState())

    /** The focused items' previews: ids done, loading and failed, the last focused id and its job. */
    val previewedIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val previewLoadingIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val previewFailedIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    var lastPreviewId: String? = null
    var previewJob: kotlinx.coroutines.Job? = null

    fun updateFocusedKey(key: String?) = focusState.update { it.copy(focusedItemKey = key) }
    fun updateFocusedRow(index: Int) = focusState.update { it.copy(focusedRowIndex = index) }
    /** A chosen item keeps the focus on it for the return (pick). */
    fun onItemSelected(item: MetaPreview) = focusState.update { it.copy(focusedItemKey = item.id, hasSavedFocus = true) }

    /** Tab index to the addon and catalog its source names (only tabs whose addon is installed and enabled). */
    private val catalogs = HashMap<Int, Pair<Addon, CatalogDescriptor>>()

    init {
        viewModelScope.launch { load() }
    }

    /** Reads the folder and the layout settings, builds the tabs and starts each addon catalog's first page. */
    private suspend fun load() {
        val collection = collectionStore.collections.first().firstOrNull { it.id == collectionId }
        val folder = collection?.folders?.firstOrNull { it.id == folderId }
        val addons = runCatching { addonRepository.installedAddons.first() }.getOrDefault(emptyList()).enabledAddons()
        val tabs = folder?.sources.orEmpty().mapIndexed { index, source ->
            if (source is AddonCatalogCollectionSource) {
                val addon = addons.firstOrNull { it.id == source.addonId }
                val catalog = addon?.catalogs?.firstOrNull { it.id == source.catalogId && it.apiType == source.type }
                if (addon != null && catalog != null) {
                    catalogs[index] = addon to catalog
                    FolderTab(source.title ?: catalog.name.ifBlank { catalog.id }, source.type, source.type, source)
                } else {
                    FolderTab(source.title ?: source.catalogId, source.type, source.type, source, isLoading = false, error = appContext.getString(R.string.collections_editor_addon_missing, source.addonId))
                }
            } else if (source is TmdbCollectionSource && tmdb != null) {
                val type = if (source.mediaType == TmdbCollectionMediaType.TV) "series" else "movie"
                FolderTab(source.title ?: CatalogRowMapper.sourceKey(source), type, type, source)
            } else if (source is TraktCollectionSource && traktLists != null) {
                val type = if (source.mediaType == "show") "series" else if (source.mediaType == "movie") "movie" else ""
                FolderTab(source.title ?: CatalogRowMapper.sourceKey(source), type, type, source)
            } else {
                FolderTab(source.title ?: CatalogRowMapper.sourceKey(source), "", "", source, isLoading = false)
            }
        }
        val layout = runCatching { layoutStore.homeLayout.first() }.getOrDefault(HomeLayout.CLASSIC)
        val posterLabels = runCatching { layoutStore.posterLabelsEnabled.first() }.getOrDefault(true)
        val cornerRadius = runCatching { layoutStore.intPreferenceFlow.first() }.getOrDefault(12)
        val addonName = runCatching { layoutStore.catalogAddonNameEnabled.first() }.getOrDefault(true)
        val typeSuffix = runCatching { layoutStore.catalogTypeSuffixEnabled.first() }.getOrDefault(true)
        _state.update {
            it.copy(
                folder = folder,
                collectionTitle = collection?.title.orEmpty(),
                homeLayout = layout,
                posterLabelsEnabled = posterLabels,
                posterCardCornerRadiusDp = cornerRadius,
                catalogAddonNameEnabled = addonName,
                catalogTypeSuffixEnabled = typeSuffix,
                tabs = tabs,
                selectedTabIndex = 0,
            )
        }
        updateRows()
        publishRows()
        for (index in tabs.indices) {
            val tmdbSource = tabs[index].source as? TmdbCollectionSource
            if (tmdbSource != null && tmdb != null) {
                viewModelScope.launch { loadTmdbTab(index, tmdbSource, tmdb) }
                continue
            }
            val traktSource = tabs[index].source as? TraktCollectionSource
            if (traktSource != null && traktLists != null) {
                viewModelScope.launch { loadTraktTab(index, traktSource, traktLists) }
                continue
            }
            val (addon, catalog) = catalogs[index] ?: continue
            val source = tabs[index].source as AddonCatalogCollectionSource
            viewModelScope.launch {
                catalogRepository.fetchCatalog(
                    addonBaseUrl = addon.baseUrl,
                    addonId = addon.id,
                    addonName = addon.displayName,
                    catalogId = catalog.id,
                    catalogName = catalog.name,
                    type = catalog.apiType,
                    skip = 0,
                    pageSize = catalog.skipStep(),
                    extraArgs = extraArgs(source, catalog),
                    supportsSkip = catalog.supportsExtra("skip"),
                    contentType = CatalogScreen.COLLECTIONS,
                ).collect(catalogRowUpdateCollector(this@CatalogRowsHolder, index))
            }
        }
    }

    /**
     * The extra values a source keeps: "name=value" pairs joined by "&", or a bare value, which is
     * the genre. Only extras the catalog declares are sent.
     */
    private fun extraArgs(source: AddonCatalogCollectionSource, catalog: CatalogDescriptor): Map<String, String> {
        val raw = source.selectedExtraIds?.trim().orEmpty()
        if (raw.isEmpty()) return emptyMap()
        val pairs = if ('=' in raw) {
            raw.split('&').mapNotNull { part -> part.split('=', limit = 2).takeIf { it.size == 2 && it[1].isNotBlank() }?.let { it[0] to it[1] } }
        } else {
            listOf("genre" to raw)
        }
        return pairs.filter { (name, _) -> catalog.supportsExtra(name) }.toMap()
    }

    /**
     * The row of the TMDB source of tab [index]: its titles in the TMDB language (one page, no
     * more to load); a failed request shows its message on the tab.
     */
    private suspend fun loadTmdbTab(index: Int, source: TmdbCollectionSource, tmdb: app.tmdb.MetaRepository) {
        val language = runCatching { tmdbSettings?.settings?.first()?.language }.getOrNull().orEmpty()
        emitSourceRow(index, "tmdb", "TMDB", CatalogRowMapper.sourceKey(source), source.title, source.mediaType == TmdbCollectionMediaType.TV) {
            tmdb.fetchSourceItems(source, language)
        }
    }

    /** The row of the Trakt list of tab [index]; a failed request shows its message on the tab. */
    private suspend fun loadTraktTab(index: Int, source: TraktCollectionSource, lists: app.trakt.TraktCollectionSourceResolver) {
        emitSourceRow(index, "trakt", "Trakt", CatalogRowMapper.sourceKey(source), source.title, source.mediaType == "show") {
            lists.fetchListItems(source)
        }
    }

    /** Emits tab [index]'s one row of a TMDB or Trakt source ([fetch] gives its titles), or the failed request's message. */
    private suspend fun emitSourceRow(
        index: Int,
        addonId: String,
        addonName: String,
        key: String,
        title: String?,
        series: Boolean,
        fetch: suspend () -> List<MetaPreview>,
    ) {
        val result = try {
            LoadSuccess(
                CatalogRow(
                    addonId = addonId,
                    addonName = addonName,
                    addonBaseUrl = "",
                    catalogId = key,
                    catalogName = title ?: key,
                    type = if (series) ContentType.SERIES else ContentType.MOVIE,
                    items = fetch(),
                )
            )
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            StreamsError(e.message ?: appContext.getString(R.string.error_unknown))
        }
        CatalogUpdateCollector(this, index, false, if (addonId == "tmdb") 0 else 1).emit(result)
    }

    /** The screen's loading flag follows the tabs: loading while any tab is. */
    fun updateRows() {
        _state.update { state -> state.copy(isLoading = state.tabs.any { it.isLoading }) }
    }

    /** Publishes the tabs' loaded rows to [rows]. */
    fun publishRows() {
        rows.value = _state.value.tabs.mapNotNull { it.catalogRow }
    }

    /** Publishes the loaded rows again, under the name the TMDB and Trakt rows' collector calls. */
    fun refreshState() = publishRows()

    /** Shows the tab at [index] (ignored when out of range). */
    fun selectTab(index: Int) {
        _state.update { if (index in it.tabs.indices) it.copy(selectedTabIndex = index) else it }
    }

    /**
     * Loads the next page of the row of [addonId]'s catalog [catalogId] of type [catalogType], when it
     * has more and no page is loading; the page is appended by [catalogRowPageCollector].
     */
    fun submit(addonId: String, catalogType: String, catalogId: String) {
        val index = _state.value.tabs.indexOfFirst { tab ->
            val row = tab.catalogRow
            row != null && row.addonId == addonId && row.apiType == catalogType && row.catalogId == catalogId
        }
        if (index < 0) return
        val row = _state.value.tabs[index].catalogRow ?: return
        if (!row.hasMore || row.isLoading) return
        _state.update { state ->
            val updated = state.tabs.toMutableList()
            updated[index] = updated[index].copy(catalogRow = row.copy(isLoading = true))
            state.copy(tabs = updated)
        }
        viewModelScope.launch {
            catalogRepository.fetchCatalog(
                addonBaseUrl = row.addonBaseUrl,
                addonId = row.addonId,
                addonName = row.addonName,
                catalogId = row.catalogId,
                catalogName = row.catalogName,
                type = row.apiType,
                skip = row.nextSkip,
                pageSize = row.skipStep,
                extraArgs = row.extraArgs,
                supportsSkip = row.supportsSkip,
                contentType = CatalogScreen.COLLECTIONS,
            ).collect(catalogRowPageCollector(this@CatalogRowsHolder, index))
        }
    }

    /**
     * A catalog chosen from elsewhere on the screen: shows the tab of [addonId]'s catalog of type
     * [catalogType] and, with [itemId], puts the saved focus on that item ([itemIdType]:[itemId]) in
     * [rowKey]'s row when given.
     */
    fun onCatalogSelected(addonId: String, catalogType: String, itemId: String?, itemIdType: String, rowKey: String?) {
        val index = _state.value.tabs.indexOfFirst { tab ->
            val source = tab.source
            source is AddonCatalogCollectionSource && source.addonId == addonId && source.type == catalogType
        }
        if (index >= 0) selectTab(index)
        if (itemId != null) {
            focusState.update { it.copy(focusedRowKey = rowKey ?: it.focusedRowKey, focusedItemKey = "$itemIdType:$itemId", hasSavedFocus = true) }
        }
    }

    /** The home screen's state the folder follows ([observeHomeState]). */
    val homeStateHolder: HomeStateHolder get() = HomeStateHolder

    /** The watched keys' source ([observeMovieWatchedStatus]): the graph's progress repository. */
    val watchedItemsRepository: app.playback2.ProgressRepositoryImpl
        get() = dagger.hilt.EntryPoints.get(appContext.applicationContext, app.sidebar.ServiceComponent::class.java)
            .watchProgressRepositoryProvider.get() as app.playback2.ProgressRepositoryImpl

    /** The row loader's side of this view model: its loading flag. */
    val catalogLoader: CatalogRowsHolder get() = this
    val isLoading: kotlinx.coroutines.flow.Flow<Boolean> get() = _state.map { it.isLoading }

    /** Marks each movie of the loaded rows watched when its id is in [watchedKeys]; nothing while rows load. */
    fun updateMovieWatchedStatus(watchedKeys: Set<String>, isCatalogLoading: Boolean) {
        if (isCatalogLoading) return
        val status = _state.value.tabs.flatMap { it.catalogRow?.items.orEmpty() }.filter { it.apiType == "movie" }
            .associate { Pair(it.id, it.apiType) to (it.id in watchedKeys) }
        _state.update { if (it.movieWatchedStatus == status) it else it.copy(movieWatchedStatus = status) }
    }
}
