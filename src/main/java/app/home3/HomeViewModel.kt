package app.home3

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AddonRepository
import app.playback2.CatalogFlowSource
import app.playback2.fetchCatalog
import app.speedtest.LoadSuccess
import d9.ContentType2
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.enabledAddons
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * The home screen: one row per catalog of the enabled addons in the saved catalog order (catalogs
 * that need an extra such as "search" are not home rows), loaded through [CatalogLoadJob] a few at a time, refreshed in place
 * (a refresh only prepends new items, see [CatalogRefreshCollector]) and again some time after the
 * last load finished. Each load session has its own start time; results from an older session are
 * dropped.
 */
class HomeViewModel(
    val appContext: Context,
    val addonRepository: AddonRepository,
    val catalogRepository: CatalogFlowSource,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
) : ViewModel() {

    val uiState: MutableStateFlow<HomeUiState> = MutableStateFlow(HomeUiState())
    val _uiState: MutableStateFlow<HomeUiState> get() = uiState
    val mutableUiState: MutableStateFlow<HomeUiState> get() = uiState

    /** True while a refresh of rows already shown runs. */
    val isRefreshing = MutableStateFlow(false)

    /** Home catalogs load at most this many at a time. */
    val loadSemaphore = Semaphore(MAX_PARALLEL_LOADS)

    /** The start of the current load session; jobs and results carry it and are dropped when it changed. */
    @Volatile
    var sessionStartTime: Long = 0L

    /** Catalog loads of this session that have not finished yet. */
    @Volatile
    var activeLoadCount: Int = 0

    /** True while loads are outstanding that a sync is waiting for. */
    @Volatile
    var pendingSync: Boolean = false

    /** The row key that should get focus back; rows holding it are not reshuffled by a refresh. */
    @Volatile
    var pendingFocusKey: String? = null

    /** Whether focus was restored after the first rows arrived. */
    @Volatile
    var focusRestored: Boolean = false

    val stateLock = Any()

    /** Keys of the catalogs of this session whose load has not reported yet (guarded by stateLock). */
    val pendingEvents: MutableList<String> = ArrayList()

    val loadingCatalogKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val loadedCatalogKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val failedCatalogKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The loaded rows by catalog key; [rowOrder] holds the display order. */
    val rowCache: MutableMap<String, CatalogRow> = ConcurrentHashMap()
    private var rowOrder: List<String> = emptyList()

    var refreshJob: Job? = null
    private var loadJob: Job? = null

    init {
        // The layout settings the rows are drawn with follow the layout store.
        viewModelScope.launch {
            combine(
                layoutPreferenceDataStore.homeLayout,
                layoutPreferenceDataStore.heroSectionEnabled,
                layoutPreferenceDataStore.posterLabelsEnabled,
                layoutPreferenceDataStore.continueWatchingEnabled,
            ) { layout, hero, labels, continueWatching ->
                { state: HomeUiState ->
                    state.copy(
                        layout = layout,
                        heroSectionEnabled = hero,
                        posterLabelsEnabled = labels,
                        showPosterLabels = labels,
                        continueWatchingEnabled = continueWatching,
                        showContinueWatching = continueWatching,
                    )
                }
            }.collect { apply -> uiState.update(apply) }
        }
        refreshHome()
    }

    /**
     * Starts a new load session: reads the enabled addons, lays out one row slot per home catalog
     * and starts a [CatalogLoadJob] for each. Rows already shown stay until their catalog answers.
     */
    fun refreshHome() {
        val generation = System.nanoTime()
        sessionStartTime = generation
        refreshJob?.cancel()
        refreshJob = null
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val addons = addonRepository.installedAddons.first().enabledAddons()
            if (generation != sessionStartTime) return@launch
            if (addons.isEmpty()) {
                rowOrder = emptyList()
                uiState.update { it.copy(isLoading = false, isInitialLoad = false, error = NO_ADDONS_ERROR, expectedCatalogCount = 0) }
                return@launch
            }
            val catalogs = addons.flatMap { addon ->
                addon.catalogs.filter { isHomeCatalog(it) }.map { addon to it }
            }
            if (catalogs.isEmpty()) {
                rowOrder = emptyList()
                uiState.update { it.copy(isLoading = false, isInitialLoad = false, error = NO_CATALOG_ADDONS_ERROR, expectedCatalogCount = 0) }
                return@launch
            }
            val keys = catalogs.map { (addon, catalog) -> catalogKey(addon.id, catalog.apiType, catalog.id) }
            // The saved catalog order comes first (unknown and repeated keys dropped); catalogs
            // never ordered follow in addon order.
            val saved = layoutPreferenceDataStore.catalogOrder.first().filter { it in keys }.distinct()
            rowOrder = saved + keys.filter { it !in saved }
            synchronized(stateLock) {
                pendingEvents.clear()
                pendingEvents.addAll(keys)
            }
            activeLoadCount = catalogs.size
            pendingSync = true
            val refreshing = uiState.value.catalogRows.isNotEmpty()
            isRefreshing.value = refreshing
            uiState.update {
                it.copy(isLoading = true, isRefreshing = refreshing, error = null, expectedCatalogCount = catalogs.size)
            }
            for ((addon, catalog) in catalogs) {
                loadingCatalogKeys.add(catalogKey(addon.id, catalog.apiType, catalog.id))
                launch {
                    // A refresh of a row already shown merges (only new items are prepended).
                    CatalogLoadJob(this@HomeViewModel, generation, catalog, addon, true, false, false).run()
                }
            }
        }
    }

    /**
     * Called when a catalog of the session reported; once none is left the load is done and the
     * next refresh is scheduled.
     */
    fun restartHomeRefresh() {
        val generation = sessionStartTime
        if (activeLoadCount == 0) {
            isRefreshing.value = false
            uiState.update { it.copy(isLoading = false, isInitialLoad = false, isRefreshing = false) }
        }
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            delay(HOME_REFRESH_INTERVAL_MS)
            if (generation == sessionStartTime) refreshHome()
        }
    }

    /** Stores a loaded row under its catalog key and republishes the rows in catalog order. */
    fun storeRow(key: String, row: CatalogRow) {
        rowCache[key] = row
        loadingCatalogKeys.remove(key)
        loadedCatalogKeys.add(key)
        val rows = rowOrder.mapNotNull { rowCache[it] }.filter { it.items.isNotEmpty() }
        uiState.update { it.copy(catalogRows = rows, error = null) }
    }

    /**
     * Hero enrichment: the hero shows the items of the first row in catalog order that has any.
     * Called after a row was stored; nothing changes when the hero already shows that row's items.
     */
    fun loadHeroRow(rowKey: String) {
        val heroKey = rowOrder.firstOrNull { rowCache[it]?.items?.isNotEmpty() == true } ?: return
        if (heroKey != rowKey && uiState.value.heroItemsKey == heroKey) return
        val items = rowCache[heroKey]?.items.orEmpty().take(HERO_ITEM_COUNT)
        uiState.update {
            if (it.heroItemsKey == heroKey && it.heroItems == items) it else it.copy(heroItems = items, heroItemsKey = heroKey)
        }
    }

    fun catalogKey(addonId: String, type: String, catalogId: String): String =
        catalogRowLegacyKey(addonId, type, catalogId)

    /** Loads the next page of a row that pages by skip, appending its items. */
    fun loadMoreCatalogItems(key: String) {
        val row = rowCache[key] ?: return
        if (!row.hasMore || !row.supportsSkip || !loadingCatalogKeys.add(key)) return
        val generation = sessionStartTime
        viewModelScope.launch {
            try {
                catalogRepository.fetchCatalog(
                    row.addonBaseUrl, row.addonId, row.addonName, row.catalogId, row.catalogName, row.apiType,
                    row.nextSkip, row.skipStep, row.extraArgs, row.supportsSkip, ContentType2.HOME,
                ).collect { result ->
                    if (result is LoadSuccess && generation == sessionStartTime) {
                        val current = rowCache[key] ?: row
                        // Items already in the row are not added twice.
                        val known = current.items.mapTo(HashSet()) { "${it.apiType}:${it.id}" }
                        val page = result.data
                        storeRow(
                            key,
                            current.copy(
                                items = current.items + page.items.filter { "${it.apiType}:${it.id}" !in known },
                                hasMore = page.hasMore,
                                nextSkip = page.nextSkip,
                            )
                        )
                    }
                }
            } finally {
                loadingCatalogKeys.remove(key)
            }
        }
    }

    companion object {
        const val MAX_PARALLEL_LOADS = 4
        const val HERO_ITEM_COUNT = 10
        const val HOME_REFRESH_INTERVAL_MS = 15 * 60 * 1000L
        const val NO_ADDONS_ERROR = "No addons installed"
        const val NO_CATALOG_ADDONS_ERROR = "No installed addon has catalogs"

        /** A home row is a catalog that needs no extra argument (search-only and genre-required catalogs are not). */
        fun isHomeCatalog(catalog: CatalogDescriptor): Boolean = catalog.extra.none { it.isRequired }
    }
}
