/*
 * Backs a search screen that also hosts a discover browser, publishing one SearchUiState flow that
 * every handler changes through copy inside update. Typed text enters handleEvent, which ranks
 * suggestions, cancels older work, then either debounces a search or calls performSearch at once.
 * performSearch raises searchGeneration through cancelActiveSearch and launches the query job; row
 * work captures that generation and checks isCurrentQuery before writing. Result rows are staged
 * in rowsByKey and rowOrder, and updateVisibleRows turns them into catalogRows. Discover
 * selections reset the paging fields and call refreshCatalogs, which keeps one page job alive at a
 * time.
 */
package app.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.filterByReleaseDates
import app.flow.AddonRepository
import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.player.BackgroundTask
import app.playback2.AddonRepositoryImpl
import app.playback2.CatalogFlowSource
import app.ui.library.DetailRepository
import com.sysalin.tv.data.local.CatalogStore
import com.sysalin.tv.data.local.DiscoverSelectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.stableKey
import com.sysalin.tv.domain.model.supportsExtra
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The constructor dependencies are internal rather than private so the companion helpers and the
 * task classes in this module can reach them through the view model.
 */
class SearchViewModel(
    internal val addonRepository: AddonRepository,
    internal val catalogRepository: CatalogFlowSource,
    internal val metaRepository: ListFlowSource,
    internal val discoverSelectionStore: DiscoverSelectionStore,
    internal val layoutPreferenceStore: LayoutPreferenceDataStore,
    internal val searchHistoryStore: CatalogStore,
    private val watchProgressRepository: WatchProgressRepository,
    watchedSeriesStateHolder: WatchedSeriesStateHolder,
    val posterOptions: DetailRepository,
    internal val context: Context
) : ViewModel() {
    /**
     * Every write goes through update, an atomic read-modify-write, so two coroutines changing
     * different fields do not lose each other's changes.
     */
    internal val mutableState = MutableStateFlow(SearchUiState())
    val state: StateFlow<SearchUiState> = mutableState.asStateFlow()
    internal var lastRequestIndex = -1

    internal var pendingRows: Map<String, Pair<Int, Int>> = emptyMap()

    /**
     * The writable set stays internal and the UI observes only the read-only hiddenKeys view.
     */
    internal val mutableHiddenKeys = MutableStateFlow<Set<String>>(emptySet())
    val hiddenKeys: StateFlow<Set<String>> = mutableHiddenKeys.asStateFlow()

    val watchedSeriesFlow = watchedSeriesStateHolder.watchedKeysFlow


    /**
     * rowsByKey holds each search row by key and rowOrder fixes display order; updateVisibleRows
     * walks rowOrder, so a key missing from it is never shown even if its row is stored.
     */
    internal val rowsByKey = LinkedHashMap<String, CatalogRow>()
    internal val rowOrder = ArrayList<String>()
    /**
     * activeJobs is replaced wholesale, while runningJobs is a concurrent set because each job
     * removes itself from an invokeOnCompletion handler, which may run off the main thread.
     */
    private var activeJobs: List<Job> = emptyList()
    val runningJobs: MutableSet<Job> = ConcurrentHashMap.newKeySet()

    init {
        // The poster options controller receives viewModelScope, so work it starts under that
        // scope is cancelled when the ViewModel is cleared.
        posterOptions.attach(viewModelScope)
        viewModelScope.launch(block = DiscoverEffectLambda(this, null, 0))
        viewModelScope.launch(block = DiscoverEffectLambda(this, null, 1))
        viewModelScope.launch(block = DiscoverEffectLambda(this, null, 2))
        viewModelScope.launch(block = DiscoverEffectLambda(this, null, 3))
        viewModelScope.launch(block = DiscoverEffectLambda(this, null, 4))
        viewModelScope.launch(block = DiscoverEffectLambda(this, null, 5))
        val store = layoutPreferenceStore
        viewModelScope.launch {
            // Five layout flows are combined into one LayoutPrefs; the fourth input is the first
            // preference scaled by 3/2 in integer math, so 120 gives 180 and 101 gives 151. Each
            // combined value is passed to StateUpdateLambda.
            val apply = StateUpdateLambda(this@SearchViewModel, 0) as suspend (Any?) -> Any?
            combine(store.firstPreferenceFlow, store.posterLabelsEnabled, store.catalogAddonNameEnabled, store.firstPreferenceFlow.map { it * 3 / 2 },
                store.intPreferenceFlow, StateBuilderLambda() as suspend (Int, Boolean, Boolean, Int, Int) -> LayoutPrefs).collect { apply(it) }
        }
        // The type-suffix flag is collected on its own and written straight into state.
        viewModelScope.launch { store.catalogTypeSuffixEnabled.collect { v -> mutableState.update { it.copy(catalogTypeSuffixEnabled = v) } } }
    }

    /**
     * ensureMetaLoaded skips any id already in this concurrent set.
     */
    internal val loadingMetaIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private var rowsJob: Job? = null
    private var searchJob: Job? = null
    private var debounceJob: Job? = null
    /**
     * The previous catalog and genre are cleared both by ResetDiscover and by a query shorter than
     * two characters.
     */
    private var previousCatalogId: String? = null
    private var previousGenre: String? = null
    private var hasPaging = false
    internal var pageIndex = 0
    internal var loadMoreRequested = false
    /** A focus move into the results that has not landed yet; the results' key handler clears it once an item takes focus. */
    internal var focusPending = false
    internal var useReleaseDates = false
    private var metaJob: Job? = null
    internal var lastQuery: String? = null
    internal var showingAll = false
    private var searchRequestJob: Job? = null
    private var lastQueryText: String? = null
    /**
     * Only cancelActiveSearch increments the generation, so a job that captured an older value
     * fails isCurrentQuery once any newer search or reset has begun.
     */
    private var searchGeneration = 0L
    private var catalogJob: Job? = null

    /**
     * The generation is bumped first, so even a job that finishes before its cancel takes effect
     * is rejected by isCurrentQuery. Clearing lastQueryText stops performSearch from treating the
     * next identical query as already in flight.
     */
    fun cancelActiveSearch() {
        searchGeneration += 1L
        searchRequestJob?.cancel()
        searchRequestJob = null
        activeJobs.forEach { it.cancel() }
        activeJobs = emptyList()
        runningJobs.forEach { it.cancel() }
        runningJobs.clear()
        lastQueryText = null
    }

    /**
     * The guard runs the discover load only when discover is on, not yet initialized and not
     * already loading; a failed load still sets discoverInitialized, so this never retries it.
     */
    fun loadInitialRows() {
        val current = state.value
        if (current.discoverLocation != DiscoverLocation.OFF && !current.discoverInitialized && !current.discoverLoading) {
            viewModelScope.launch {
                loadSearchCatalogs(this@SearchViewModel)
            }
        }
    }

    /**
     * Cancelling the previous job first means a new selection cannot be overwritten by a slower
     * page load for an older one.
     */
    fun refreshCatalogs(resetPage: Boolean) {
        catalogJob?.cancel()
        catalogJob = viewModelScope.launch(block = DiscoverPageTask(this@SearchViewModel, null, resetPage))
    }

    /**
     * Both the generation and the trimmed submitted query must match; a job started at generation
     * 4 for "dune" is stale after any cancel (generation 5) or after "dunes" is submitted.
     */
    fun isCurrentQuery(generation: Long, query: String): Boolean {
        return generation == searchGeneration && state.value.submittedQuery.trim() == query
    }

    fun handleEvent(event: DiscoverSelection) {
        when (event) {
            is QueryChanged -> {
                var suggestions: List<String>
                // The suggestions are computed inside the update lambda, which can re-run under
                // contention, so the value kept is the one from its final run. When ranking finds
                // nothing, the unfiltered list is kept.
                mutableState.update { current ->
                    val query = event.query.trim().lowercase()
                    // The query is lowercased here because rankSuggestions compares it against
                    // lowercased entries.
                    suggestions = rankSuggestions(current.suggestions, query)
                    if (suggestions.isEmpty()) {
                        suggestions = current.suggestions
                    }
                    current.copy(
                        query = event.query,
                        // Clear stale loader + results immediately so the debounce
                        // window never shows a spinner or outdated rows for the
                        // previous (or empty) query.
                        isSearching = false,
                        error = null,
                        catalogRows = if (event.query.trim().length < 2) emptyList() else current.catalogRows,
                        suggestions = suggestions
                    )
                }
                // In-flight requests are cancelled before the debounce is restarted, so no result
                // for the previous text can land during the wait.
                cancelActiveSearch()
                debounceJob?.cancel()
                val trimmed = event.query.trim()
                // Two characters is the same threshold performSearch uses for accepting a query:
                // "ab" is debounced, while "a" goes straight through.
                if (trimmed.length >= 2) {
                    debounceJob = viewModelScope.launch(
                        block = DelayedActionLambda(this@SearchViewModel, event.query, null, 0)
                    )
                } else {
                    // Short text skips the debounce so rows and the submitted query clear at once
                    // and the discover rows can load.
                    performSearch(this@SearchViewModel, event.query)
                }
                // performSearch above may already have cancelled searchJob; a new one is launched
                // only after it, so that cancel cannot hit it.
                searchJob?.cancel()
                if (trimmed.length < 2) {
                    // For short text this overrides the suggestions set by the first update, so
                    // the list ends up empty.
                    mutableState.update { current -> current.copy(suggestions = emptyList()) }
                } else {
                    // The catalog lookup is skipped when the text equals the already-submitted
                    // query and rows are present, which avoids refetching the same results.
                    if (trimmed != state.value.submittedQuery.trim() || state.value.catalogRows.isEmpty()) {
                        searchJob = viewModelScope.launch(
                            block = SearchCatalogsAction(this@SearchViewModel, trimmed)
                        )
                    }
                }
            }
            SubmitSearch -> {
                val current = state.value
                // The submitted query wins; the typed text is used only when nothing has been
                // submitted yet.
                val submittedQuery = current.submittedQuery.trim().ifBlank { current.query.trim() }
                if (submittedQuery.length >= 2) {
                    val hasContent = current.catalogRows.any { row ->
                        row.items.any { item -> !item.id.startsWith("__placeholder_") }
                    } || rowsByKey.values.any { row ->
                        row.items.any { item -> !item.id.startsWith("__placeholder_") }
                    }
                    if (hasContent) {
                        viewModelScope.launch(
                            block = DelayedActionLambda(this@SearchViewModel, submittedQuery, null, 3)
                        )
                    }
                }
            }
            ResetDiscover -> {
                previousCatalogId = null
                previousGenre = null
                cancelActiveSearch()
                val submitted = state.value.submittedQuery
                // cancelActiveSearch has just cleared lastQueryText, so performSearch's duplicate
                // check cannot swallow this rerun.
                performSearch(this@SearchViewModel, if (submitted.isBlank()) state.value.query else submitted)
            }
            RefreshRows -> {
                viewModelScope.launch(block = DiscoverEffectLambda(this@SearchViewModel, null, 6))
            }
            is CatalogRequest -> {
                // A row is matched on addon id, API type and catalog id together, and the first
                // match is used.
                val candidates = rowsByKey.mapNotNull { (key, row) ->
                    if (row.addonId == event.addonId && row.apiType == event.apiType && row.catalogId == event.catalogId) {
                        key to row
                    } else {
                        null
                    }
                }
                candidates.firstOrNull()?.let { (key, row) ->
                    if (row.isLoading || !row.hasMore) {
                        return
                    }
                    // The generation and query are captured before launching so the page task can
                    // drop its result if the search changes meanwhile.
                    val generation = searchGeneration
                    val query = state.value.submittedQuery.trim()
                    if (query.isBlank()) {
                        return
                    }
                    // The row is marked loading and a refresh is scheduled before the request
                    // starts, so the UI shows progress at once.
                    rowsByKey[key] = row.copy(isLoading = true)
                    scheduleRowUpdate()
                    val job = viewModelScope.launch(
                        block = SearchRowPageTask(
                            this@SearchViewModel,
                            row,
                            event.catalogId,
                            query,
                            event.addonId,
                            key,
                            generation,
                            null
                        )
                    )
                    // Tracking the job lets cancelActiveSearch cancel row pages; the completion
                    // handler keeps the set from growing.
                    runningJobs.add(job)
                    job.invokeOnCompletion { runningJobs.remove(job) }
                }
            }
            is SelectDiscoverType -> {
                val current = state.value
                // The current catalog is kept if it has the chosen type; otherwise the first
                // catalog of that type is used, or null when none exists.
                val selected = current.discoverCatalogs.filter { it.type == event.type }.let { list ->
                    list.firstOrNull { it.key == current.selectedDiscoverCatalogKey } ?: list.firstOrNull()
                }
                mutableState.update {
                    it.copy(
                        selectedDiscoverType = event.type,
                        selectedDiscoverCatalogKey = selected?.key,
                        selectedDiscoverGenre = null,
                        discoverResults = emptyList(),
                        pendingDiscoverResults = emptyList(),
                        discoverHasMore = true,
                        discoverPage = 1
                    )
                }
                if (selected != null) {
                    // The selection task gets 2 here, while catalog selection passes 1 and the
                    // initial load passes 0.
                    viewModelScope.launch(block = DiscoverSelectionTask(this@SearchViewModel, selected, null, 2))
                }
                refreshCatalogs(resetPage = true)
            }
            is SelectDiscoverCatalog -> {
                // An unknown catalog key returns without touching state or starting a load.
                val selected =
                    state.value.discoverCatalogs.firstOrNull { catalog -> catalog.key == event.catalogKey } ?: return
                mutableState.update {
                    it.copy(
                        selectedDiscoverType = selected.type,
                        selectedDiscoverCatalogKey = selected.key,
                        selectedDiscoverGenre = null,
                        discoverResults = emptyList(),
                        pendingDiscoverResults = emptyList(),
                        discoverHasMore = true,
                        discoverPage = 1
                    )
                }
                viewModelScope.launch(block = DiscoverSelectionTask(this@SearchViewModel, selected, null, 1))
                refreshCatalogs(resetPage = true)
            }
            is SelectDiscoverGenre -> {
                // Changing genre keeps the type and catalog but restarts paging from page 1 with
                // empty results.
                mutableState.update {
                    it.copy(
                        selectedDiscoverGenre = event.genre,
                        discoverResults = emptyList(),
                        pendingDiscoverResults = emptyList(),
                        discoverHasMore = true,
                        discoverPage = 1
                    )
                }
                refreshCatalogs(resetPage = true)
            }
            LoadPendingResults -> {
                val pending = state.value.pendingDiscoverResults
                if (pending.isNotEmpty()) {
                    // Buffered results move to the visible list 50 at a time: 120 pending shows 50
                    // and leaves 70.
                    val page = pending.take(50)
                    val rest = pending.drop(50)
                    mutableState.update {
                        it.copy(
                            discoverResults = it.discoverResults + page,
                            pendingDiscoverResults = rest
                        )
                    }
                } else {
                    // With nothing buffered, the next page is fetched only when no text query is
                    // active, more pages exist and no page load is already running.
                    loadMoreRequested = true
                    val current = state.value
                    if (current.query.trim().isNotEmpty() || !current.discoverHasMore || current.discoverLoadingMore) {
                        return
                    }
                    if (current.pendingDiscoverResults.isNotEmpty()) {
                        return
                    }
                    refreshCatalogs(resetPage = false)
                    return
                }
            }
            SearchClearEvent -> {
                // The pending debounce is dropped so the query runs now instead of firing a second
                // time later.
                debounceJob?.cancel()
                performSearch(this@SearchViewModel, state.value.query, clearSuggestionsForFlush = true)
            }
            is RemoveRecentSearch -> {
                val query = event.query
                viewModelScope.launch(block = DelayedActionLambda(this@SearchViewModel, query, null, 4))
            }
            // Voice search needs no state change in this handler.
            VoiceSearchRequested -> Unit
        }
    }

    /** [handleEvent], under the name the search callbacks call. */
    fun onEvent(event: DiscoverSelection) = handleEvent(event)


    /** The state under the name the see-all grid reads. */
    val uiState: StateFlow<SearchUiState> get() = state

    /** The poster options controller (long press on a poster). */
    val detailRepository: DetailRepository get() = posterOptions

    /** The series watched through, for the posters' watched badges. */
    val posterBadges: StateFlow<Set<String>> get() = watchedSeriesFlow

    /** The latest watch progress by content id, for the posters' progress bars. */
    val posterProgress: StateFlow<Map<String, com.sysalin.tv.domain.model.WatchProgress>> by lazy {
        // The lazy flow starts collecting on first access and, being eager, keeps collecting until
        // viewModelScope is cancelled; the initial value is an empty map.
        watchProgressRepository.watchState.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())
    }

    /** Loads the next page of a search result row (the see-all grid reached its end). */
    fun loadMoreCatalogItems(row: CatalogRow) {
        // Routing through CatalogRequest gives the see-all grid the same loading, more-pages and
        // blank-query guards.
        handleEvent(CatalogRequest(row.catalogId, row.addonId, row.apiType))
    }

    /**
     * Blank ids and ids already loading are ignored; otherwise the previous meta job is cancelled,
     * so only the most recently requested id keeps loading.
     */
    fun ensureMetaLoaded(id: String, type: String) {
        if (id.isBlank()) return
        if (loadingMetaIds.contains(id)) return
        metaJob?.cancel()
        metaJob = viewModelScope.launch(block = BackgroundTask(this@SearchViewModel, id, type, null, 18))
    }

    /**
     * Each call cancels the pending row job, so when several arrive before one completes only the
     * latest can finish.
     */
    fun scheduleRowUpdate() {
        rowsJob?.cancel()
        rowsJob = viewModelScope.launch(block = DiscoverEffectLambda(this@SearchViewModel, null, 8))
    }

    companion object {
        /**
         * Splits on runs of any character that is not a Unicode letter or digit, so "spider-man:
         * 2" gives "spider", "man" and "2".
         */
        private val NON_ALPHANUMERIC = Regex("[^\\p{L}\\p{N}]+")
        /**
         * Keeps only catalogs that support a search extra and require no other extra; a catalog
         * requiring "genre" is left out because a plain text query could not fill it.
         */
        fun collectSearchCatalogs(
            viewModel: SearchViewModel,
            addons: List<Addon>
        ): ArrayList<Pair<Addon, CatalogDescriptor>> {
            val result = ArrayList<Pair<Addon, CatalogDescriptor>>()

            addons.forEach { addon ->
                addon.catalogs
                    .filter { c -> c.supportsExtra("search") }
                    .filter { c ->
                        (c.extra.none { it.isRequired && !it.name.equals("search", ignoreCase = true) })
                    }
                    .let { list ->
                        list.forEach { c -> result.add(addon to c) }
                    }
            }

            return result
        }
        /**
         * The loading flag is cleared only while the query is still current and the row is still
         * loading, so a stale job cannot touch rows of a newer search.
         */
        fun clearRowLoading(generation: Long, viewModel: SearchViewModel, key: String, query: String) {
            val rows = viewModel.rowsByKey
            if (viewModel.isCurrentQuery(generation, query)) {
                rows[key]?.takeIf { it.isLoading }?.let { row ->
                    rows[key] = row.copy(isLoading = false)
                    viewModel.scheduleRowUpdate()
                }
            }
        }

        /**
         * Discover section: load installed addons, populate discoverCatalogs, restore
         * previously-selected catalog key from the store, then kick off the first query.
         */
        suspend fun loadSearchCatalogs(
            viewModel: SearchViewModel) {
            // Only fetch when discover is enabled.
            if (viewModel.state.value.discoverLocation == DiscoverLocation.OFF) return
            // discoverLoading is set before the addon read so loadInitialRows will not start a
            // second load meanwhile.
            viewModel.mutableState.update { it.copy(discoverLoading = true) }
            // Any exception while reading the first installed-addon list ends the load with
            // discover marked initialized and no catalogs, which stops loadInitialRows from trying
            // again.
            val addons = try {
                (viewModel.addonRepository as AddonRepositoryImpl).installedAddons.first().enabledAddons()
            } catch (_: Exception) {
                viewModel.mutableState.update { it.copy(discoverInitialized = true, discoverLoading = false) }
                return
            }

            // Build the discover catalog list, skipping catalogs that require a search query.
            val allCatalogs: MutableList<DiscoverCatalog> = mutableListOf()
            for (addon in addons) {
                for (catalog in addon.catalogs) {
                    // Catalogs that must have a search query cannot be browsed, so they are left
                    // out of discover.
                    if (catalog.supportsExtra("search") &&
                        catalog.extra.any { e -> e.name.equals("search", true) && e.isRequired }
                    ) continue
                    // Genre options come from the first extra named "genre", ignoring case; a
                    // catalog without one gets an empty list.
                    val genres = catalog.extra
                        .firstOrNull { e -> e.name.equals("genre", ignoreCase = true) }
                        ?.options ?: emptyList()
                    allCatalogs += DiscoverCatalog(
                        key = catalogRowLegacyKey(addon.id, catalog.apiType, catalog.id),
                        addonId = addon.id,
                        addonName = addon.displayName,
                        addonBaseUrl = addon.baseUrl,
                        catalogId = catalog.id,
                        catalogName = catalog.name,
                        type = catalog.apiType,
                        genres = genres,
                        supportsSkip = catalog.supportsExtra("skip"),
                        skipStep = catalog.skipStep()
                    )
                }
            }

            // Restore persisted selection, then the current one, or default to first catalog.
            val storedKey = viewModel.discoverSelectionStore.getSelectedCatalogKey()
            val current = viewModel.state.value
            // Priority is the persisted key, then the current selection, then the first catalog;
            // with no catalogs the type falls back to "movie".
            val defaultCatalog =
                allCatalogs.firstOrNull { it.key == storedKey }
                    ?: allCatalogs.firstOrNull { it.key == current.selectedDiscoverCatalogKey }
                    ?: allCatalogs.firstOrNull()
            val selectedType = defaultCatalog?.type ?: "movie"

            viewModel.mutableState.update {
                it.copy(
                    installedAddons = addons,
                    discoverInitialized = true,
                    discoverLoading = false,
                    discoverCatalogs = allCatalogs,
                    selectedDiscoverType = selectedType,
                    selectedDiscoverCatalogKey = defaultCatalog?.key,
                    selectedDiscoverGenre = null,
                    discoverResults = emptyList(),
                    pendingDiscoverResults = emptyList(),
                    discoverHasMore = true,
                    discoverPage = 1
                )
            }

            // The selection task needs a catalog, but refreshCatalogs runs either way so the page
            // state is settled.
            if (defaultCatalog != null) {
                viewModel.viewModelScope.launch(block = DiscoverSelectionTask(viewModel, defaultCatalog, null, 0))
            }
            viewModel.refreshCatalogs(resetPage = true)
        }

        /**
         * Takes the item at each index from every list in turn and drops repeats. Indexes missing
         * from the map are skipped. With {0: [a, b], 1: [b, c, d]} and count 2 the rounds give a,
         * b, then c (b repeated), then d, so [a, b, c, d].
         */
        fun interleaveLists(
            viewModel: SearchViewModel,
            map: ConcurrentHashMap<Int, List<String>>,
            count: Int
        ): List<String> {
            // Take one item from each response in round-robin order
            val lists = (0 until count).mapNotNull { idx -> map[idx] }
            val seen = mutableSetOf<String>()
            val result = mutableListOf<String>()
            val maxSize = lists.maxOfOrNull { it.size } ?: 0
            for (i in 0 until maxSize) {
                for (list in lists) {
                    list.getOrNull(i)?.let { item ->
                        if (seen.add(item)) result.add(item)
                    }
                }
            }
            return result
        }
        /**
         * Rows are read in rowOrder, taking the staged row first and falling back to the published
         * row with the same stableKey.
         */
        fun updateVisibleRows(viewModel: SearchViewModel) {
            viewModel.mutableState.update { current ->
                // Keep rows that have items or still show their loading placeholder.
                var rows = viewModel.rowOrder
                    .mapNotNull { key -> viewModel.rowsByKey[key] ?: current.catalogRows.find { stableKey(it) == key } }
                    .filter { it.items.isNotEmpty() || (it.isLoading && it.items.firstOrNull()?.id?.startsWith("__placeholder_") == true) }
                // The date is read once per pass; rows still showing a loading placeholder skip
                // the release-date filter so their spinner stays.
                if (viewModel.useReleaseDates) {
                    val now = LocalDate.now()
                    rows = rows.map { row ->
                        if (row.isLoading && row.items.firstOrNull()?.id?.startsWith("__placeholder_") == true) row
                        else filterByReleaseDates(row, now)
                    }
                }
                current.copy(catalogRows = rows)
            }
        }

        fun performSearch(
            viewModel: SearchViewModel,
            query: String,
            clearSuggestionsForFlush: Boolean = false,
            keepSuggestions: Boolean = false
        ) {
            // Trimmed text drives the logic, while query keeps the text as typed for the input
            // field.
            val raw = query.trim()
            if (!keepSuggestions) {
                // Cancel any in-flight suggestion work.
                viewModel.searchJob?.cancel()
            }
            viewModel.mutableState.update { current ->
                val baseSuggestions = current.suggestions
                // Suggestions survive only when keepSuggestions is set; otherwise they are
                // cleared.
                val rankedSuggestions = if (keepSuggestions) {
                    baseSuggestions
                } else {
                    emptyList()
                }

                current.copy(
                    query = query,
                    submittedQuery = raw.let { rawQuery ->
                        val trimmedRaw = rawQuery.trim()
                        // Text under two characters becomes an empty submitted query, which
                        // isCurrentQuery then never matches for a real search.
                        if (trimmedRaw.length < 2) "" else trimmedRaw
                    },
                    suggestions = rankedSuggestions
                )
            }
            // A short query tears down all search state, both staged rows and paging, and returns
            // to the discover rows.
            if (raw.length < 2) {
                viewModel.cancelActiveSearch()
                viewModel.rowsJob?.cancel()
                viewModel.rowsByKey.clear()
                viewModel.rowOrder.clear()
                viewModel.hasPaging = false
                viewModel.pageIndex = 0
                viewModel.previousCatalogId = null
                viewModel.previousGenre = null
                viewModel.mutableState.update {
                    it.copy(
                        isSearching = false,
                        error = null,
                        catalogRows = emptyList()
                    )
                }
                viewModel.loadInitialRows()
                return
            }

            // Repeating the same text while its request is still active is ignored; once that job
            // ends, the same text runs again.
            if (raw == viewModel.lastQueryText && viewModel.searchRequestJob?.isActive == true) {
                return
            }
            viewModel.cancelActiveSearch()
            // The generation is read after cancelActiveSearch has raised it, so this job owns the
            // new value.
            val generation = viewModel.searchGeneration
            viewModel.lastQueryText = raw
            viewModel.searchRequestJob = viewModel.viewModelScope.launch(
                block = SearchQueryLambda(viewModel, generation, raw, clearSuggestionsForFlush, null)
            )
        }

        /**
         * The query is expected in lowercase. Scores are 0 for exact, 1 for prefix, 2 for
         * substring and 3 for word-prefix matches; the sort is stable, so equal scores keep input
         * order, and at most 8 remain. An empty query is a prefix of every entry, so the first 8
         * entries come back.
         */
        fun rankSuggestions(list: Collection<String>, query: String): List<String> {
            return list
                .mapNotNull { entry ->
                    val entryLower = entry.lowercase()
                    val score = when {
                        entryLower == query -> 0
                        entryLower.startsWith(query) -> 1
                        entryLower.contains(query) -> 2
                        else -> {
                            val queryParts = query.split(NON_ALPHANUMERIC).filter(String::isNotEmpty)
                            // A single-word query that is not a substring already failed every
                            // other test, so the entry is dropped.
                            if (queryParts.size < 2) return@mapNotNull null

                            // Every query word must prefix a distinct word of the entry.
                            val entryTokens = entryLower.split(NON_ALPHANUMERIC).filter(String::isNotEmpty).toMutableList()
                            val allMatch = queryParts.all { part ->
                                val match = entryTokens.indexOfFirst { token -> token.startsWith(part) }
                                if (match < 0) false else {
                                    // Removing the matched word stops two query words from using
                                    // the same entry word: "kni dar" matches "the dark knight"
                                    // with score 3, while "star st" against "star wars" finds no
                                    // second word and is dropped.
                                    entryTokens.removeAt(match)
                                    true
                                }
                            }
                            if (allMatch) 3 else return@mapNotNull null
                        }
                    }
                    entry to score
                }
                .sortedBy { it.second }
                .map { it.first }
                .take(8)
        }

    }
}
