package app.home3

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AddonRepository
import app.flow.LibraryRepository
import app.flow.WatchProgressRepository
import app.progress.ProfileManager
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import app.playback2.EpisodeRatingsRepository
import app.sidebar.ServiceComponent
import app.tmdb.TmdbIdService
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.domain.model.TmdbSettings
import app.home.CatalogRowState
import app.playback2.CatalogFlowSource
import app.playback2.fetchCatalog
import app.speedtest.LoadSuccess
import app.catalog.CatalogScreen
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.StateFlow
import app.playback2.PrivaViaRepository
import app.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.PrivaViaRatingsResult
import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlinx.coroutines.coroutineScope
import com.sysalin.tv.domain.model.ContentType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.sysalin.tv.data.local.ListSettingsEntity
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Semaphore
import app.stream.PlaybackAvailability
import com.sysalin.tv.data.local.PluginDataStore
import kotlinx.coroutines.flow.Flow

/**
 * The home screen: one row per catalog of the enabled addons in the saved catalog order (catalogs
 * that need an extra such as "search" are not home rows), loaded through [CatalogLoadJob] a few at a time, refreshed in place
 * (a refresh only prepends new items, see [CatalogRefreshCollector]) and again some time after the
 * last load finished. Each load session has its own start time; results from an older session are
 * dropped. The continue-watching row follows the watch progress: partly watched items, and for a
 * series whose last watched episode was finished, its next episode up ([ContinueWatchingResolver]).
 */
class HomeViewModel @JvmOverloads constructor(
    val appContext: Context,
    val addonRepository: AddonRepository,
    val catalogRepository: CatalogFlowSource,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val watchProgressRepository: WatchProgressRepository,
    val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    val metaRepository: app.playback2.MetaRepository,
    tmdbService: TmdbIdService? = null,
    tmdbMetaRepository: app.tmdb.MetaRepository? = null,
    imdbEpisodeRatingsRepository: EpisodeRatingsRepository? = null,
    tmdbSettingsDataStore: TmdbSettingsDataStore? = null,
    libraryRepository: LibraryRepository? = null,
    pluginDataStore: PluginDataStore? = null,
) : ViewModel() {

    // A catalog row's merge (PlayerTaskLambda kind 15) is handed the addons' meta and the app's resources.
    val service: app.playback2.MetaRepository get() = metaRepository
    val localizedStrings: android.content.res.Resources get() = appContext.resources

    /** The graph, for the TMDB services a caller did not pass (they are built once, by the graph). */
    private val component: ServiceComponent by lazy { (appContext.applicationContext as SysalinApplication).b() as ServiceComponent }

    /** TMDB ids: IMDb id to TMDB id and back, episode titles (graph id 10). */
    val tmdbService: TmdbIdService by lazy { tmdbService ?: component.metaRepositoryProvider.get() as TmdbIdService }

    /** TMDB show details and artwork (graph id 102). */
    val tmdbMetaRepository: app.tmdb.MetaRepository by lazy { tmdbMetaRepository ?: component.provider102.get() as app.tmdb.MetaRepository }

    /** Per-episode ratings (graph id 101). */
    val imdbEpisodeRatingsRepository: EpisodeRatingsRepository by lazy {
        imdbEpisodeRatingsRepository ?: component.provider101.get() as EpisodeRatingsRepository
    }

    /** The library the poster actions add to and remove from (graph id 6). */
    val libraryRepository: LibraryRepository by lazy { libraryRepository ?: component.libraryRepositoryProvider.get() as LibraryRepository }

    /** The stored collections, the collections route's store (graph id 201). */
    private val collectionStore: com.sysalin.tv.data.local.CollectionStore? by lazy {
        runCatching { component.provider201.get() as com.sysalin.tv.data.local.CollectionStore }.getOrNull()
    }

    private val tmdbSettingsStore: TmdbSettingsDataStore? by lazy {
        tmdbSettingsDataStore ?: runCatching { component.provider109.get() as TmdbSettingsDataStore }.getOrNull()
    }

    /** The TMDB settings of the active profile, as last read ([readTmdbSettings]); continue-watching enrichment follows them. */
    @Volatile
    var tmdbSettings: TmdbSettings = TmdbSettings()

    /** "type:contentId" to the title's IMDb id, filled by continue-watching enrichment. */
    val episodeImdbCache: MutableMap<String, String> = HashMap()

    /** "type:contentId" to the TMDB backdrop of an in-progress title, filled by continue-watching enrichment. */
    val artworkCache: MutableMap<String, String> = HashMap()

    /** The TMDB backdrop of [input]'s title (null when TMDB has none, or the lookup fails). */
    suspend fun resolveCwArtwork(input: InProgressItem): String? = runCatching {
        val tmdbId = ContentLoader.tmdbIdOf(this, input.progress, tmdbSettings.language) ?: return null
        val type = if (ContentLoader.isSeriesType(input.progress.contentType)) ContentType.SERIES else ContentType.MOVIE
        tmdbMetaRepository.fetchEnrichment(tmdbId, type, tmdbSettings.language)?.backdrop
    }.getOrNull()

    /** Content id to the addon whose home row listed it, so its meta is asked there first. */
    fun continueWatchingSources(): Map<String, SourceItem> {
        val sources = HashMap<String, SourceItem>()
        for (row in rowCache.values) for (item in row.items) sources.putIfAbsent(item.id, SourceItem(row.addonBaseUrl, item.apiType))
        return sources
    }

    /** Reads the TMDB settings of the active profile into [tmdbSettings] (kept as they were when the read fails). */
    suspend fun readTmdbSettings(): TmdbSettings {
        val store = tmdbSettingsStore ?: return tmdbSettings
        tmdbSettings = runCatching { store.settings.first() }.getOrDefault(tmdbSettings)
        return tmdbSettings
    }

    /** The TMDB sources of continue-watching enrichment, in the language of the TMDB settings. */
    fun tmdbProviders(): ProviderSet = ProviderSet(tmdbMetaRepository, tmdbSettings.language)

    /** The plugin scrapers and which are enabled (graph id 89). */
    val pluginDataStore: PluginDataStore by lazy { pluginDataStore ?: component.provider89.get() as PluginDataStore }

    /** The first-commit app.ui4.HomeViewModel: whether streams can be had for a title, from the addons, plugin scrapers and cached meta. */
    val availability: app.ui4.HomeViewModel by lazy {
        app.ui4.HomeViewModel(addonRepository, this.pluginDataStore, metaRepository).also { inner -> addCloseable { inner.viewModelScope.cancel() } }
    }

    /** [availability]'s state; the continue-watching section (app.ui4 LocalHomeState) reads it. */
    val playbackAvailability: StateFlow<PlaybackAvailability> get() = availability.uiState

    /** The library settings (graph id 117), under the name the first-commit StateObserver reads. */
    val traktSettingsDataStore: ListSettingsEntity by lazy { component.provider117.get() as ListSettingsEntity }

    /** The home's repository, the installed addons, whose changes rebuild the rows (DistinctCollectLambda). */
    val repository: AddonRepository get() = addonRepository

    /** Open-details and play requests of the home's actions (ActionInvoker), for the screen to follow. */
    val contentRequests = MutableSharedFlow<Any>(extraBufferCapacity = 8)

    fun handleContentRequest(request: ContentRequest) {
        contentRequests.tryEmit(request)
    }

    /** The profiles (graph id 64). */
    val profileManager: ProfileManager by lazy { component.provider64.get() as ProfileManager }

    /** The continue-watching cards as last enriched, by id (AlternativeTitlesLoader's syncCwEnrichment writes them). */
    val cwEnrichmentCache = com.sysalin.tv.data.local.LibraryItemCache()

    /** Per-item resume keys, preview, trailer and content jobs and resume positions, dropped on a watch-source change (WatchProgressCollector). */
    val resumeKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val previewJobs: MutableMap<String, Job> = ConcurrentHashMap()
    val trailerJobs: MutableMap<String, Job> = ConcurrentHashMap()
    val contentJobs: MutableMap<String, Job> = ConcurrentHashMap()
    val resumeReapplier: MutableMap<String, Long> = ConcurrentHashMap()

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

    /** HomeActionHandler kind 0's preview guards: previews off, ids focused or seen, the last selected and requested ids, and the running fetch. */
    var previewLoadingDisabled: Boolean = false
    val focusedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val seenItemKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    var lastSelectedId: String? = null
    var lastTrailerId: String? = null
    var metaJob: kotlinx.coroutines.Job? = null

    /** The job LocalPrefsCollector starts for the latest section visibility (SuspendTask kind 28). */
    var startupJob: Job? = null

    /** The auth-session notice store (as the main activity builds it), where LocalPrefsCollector records a section visibility. */
    val authSessionNoticeDataStore: com.sysalin.tv.data.local.AuthSessionNoticeDataStore by lazy {
        com.sysalin.tv.data.local.AuthSessionNoticeDataStore(appContext)
    }

    /** The row key that should get focus back; rows holding it are not reshuffled by a refresh. */
    @Volatile
    var pendingFocusKey: String? = null

    /** Whether focus was restored after the first rows arrived. */
    @Volatile
    var focusRestored: Boolean = false

    val stateLock = Any()

    /** Keys of the catalogs of this session whose load has not reported yet (guarded by stateLock). */
    val pendingEvents: MutableList<String> = ArrayList()

    /** Catalogs loading now; the modern layout follows it to show row placeholders. */
    val loadingCatalogKeys = ObservableKeySet()
    val loadedCatalogKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val failedCatalogKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The loaded rows by catalog key; [rowOrder] holds the display order. */
    val rowCache: MutableMap<String, CatalogRow> = ConcurrentHashMap()
    private var rowOrder: List<String> = emptyList()

    /**
     * Every loaded row, home rows in catalog order first, then catalogs opened only in the see-all
     * grid ([loadCatalog]); rows without items included.
     */
    val catalogs: MutableStateFlow<List<CatalogRow>> = MutableStateFlow(emptyList())

    /**
     * Home's visits (LifecycleSwitchObserver counts one on each resume), what waits for a refresh
     * on the next resume (nothing is refreshed while it is empty) and when the last such refresh ran
     * (elapsedRealtime).
     */
    val settingsState: MutableStateFlow<HomeShuffleRefresh> = MutableStateFlow(HomeShuffleRefresh())
    val pendingRefresh: MutableSet<String> = ConcurrentHashMap.newKeySet()
    var resumeTimestamp: Long = 0L

    var refreshJob: Job? = null
    private var loadJob: Job? = null

    /** Content ids of the progress entries the last continue-watching pass went through. */
    val failedRowKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Next-up resolution by "contentId|season|episode" of the progress entry; null when none was found (guarded by itself). */
    val cwNextUpResolutionCache: MutableMap<String, NextUpItem?> = HashMap()

    /** Series meta by "type:id" for next up (guarded by itself). */
    val metaCache: MutableMap<String, Meta> = HashMap()

    /**
     * Series meta waiting to be merged into [metaCache] (StateUpdateCollector kind 0 merges it once); the build's
     * meta loads (HomeMetaUpdater, ContentLoader, NextUpLoader) write [metaCache] at once, so nothing waits here yet.
     */
    val pendingMeta: MutableStateFlow<Map<String, Meta>> = MutableStateFlow(emptyMap())

    /** The cached meta of [id]: under its own [type] first, then "series", then "tv" ([ItemLookup]). */
    fun findByTypeAndId(id: String, type: String): Meta? = synchronized(metaCache) {
        ItemLookup.findByTypeAndId(this, type, id)
    }

    /**
     * Per-profile caches a profile change clears (ResetOnIndexChange); nothing in the build fills them yet, and no
     * other cache or flow here holds their data (cachedCatalogKeys/cachedCatalogMap are the progress ids and id
     * aliases the left-out MetaRepositoryLambda.syncCatalogs keeps).
     */
    val catalogItemCache: MutableMap<String, Any> = ConcurrentHashMap()
    val heroItemCache: MutableMap<String, Any> = ConcurrentHashMap()
    val trailerCache: MutableMap<String, Any> = ConcurrentHashMap()
    val logoCache: MutableMap<String, Any> = ConcurrentHashMap()
    var cachedCatalogKeys: Set<String> = emptySet()
    var cachedCatalogMap: Map<String, Any> = emptyMap()
    val itemProgress = MutableStateFlow<Map<String, Any>>(emptyMap())

    /** Release time (epoch ms) of the next, not yet aired, episode of a series. */
    val nextReleaseCache: MutableMap<String, Long> = ConcurrentHashMap()

    /** Ids of the previews PrivaVia had no ratings for (DetailActionLambda kind 0). */
    val expandedRowKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Content ids the user removed from continue watching in this session. */
    val removedContinueWatchingIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** What app.sync2.SyncCoroutine branch 2 (the continue-watching load) reads and sets. */
    val contentFilter: app.sync2.ContentFilter get() = app.sync2.ContentFilter(removedContinueWatchingIds)
    val localStore: app.sync2.ContinueWatchingStore by lazy { app.sync2.ContinueWatchingStore(this) }
    val nextUpDismissStore = app.sync2.NextUpDismissStore()
    val continueWatchingLoaded = MutableStateFlow(false)

    /** The trailers found for the cards by key (SyncCoroutine branch 3), and the keys whose lookup failed. */
    val trailerVideoUrls: MutableMap<String, String> = androidx.compose.runtime.mutableStateMapOf()
    val trailerAudioUrls: MutableMap<String, String> = androidx.compose.runtime.mutableStateMapOf()
    val failedTrailerKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val trailerService = app.data.youtube.TrailerService()

    /** The modern home's rows as a catalog flow state's refresh publishes them (CatalogStateRefresher). */
    val libraryState = MutableStateFlow(ModernHomePresentationState())

    /** Whether the last progress update was the seed one (see [SeedFlagCollector]). */
    @Volatile
    var isInitialized: Boolean = false

    /** Row keys a non-seed progress update clears. */
    @JvmField
    val rowKeySet: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @Volatile
    private var inProgressItems: List<InProgressItem> = emptyList()

    @Volatile
    private var nextUpItems: List<NextUpItem> = emptyList()

    private var continueWatchingJob: Job? = null

    /** The continue-watching order, from the layout setting ([SortModeCollector]). */
    @Volatile
    var sortMode: ContinueWatchingSortMode = ContinueWatchingSortMode.DEFAULT

    /** The progress entries the continue-watching row was last built from. */
    @Volatile
    private var latestProgress: Collection<WatchProgress> = emptyList()

    init {
        // The layout settings the rows are drawn with follow the layout store.
        viewModelScope.launch {
            combine(
                layoutPreferenceDataStore.homeLayout,
                layoutPreferenceDataStore.heroSectionEnabled,
                layoutPreferenceDataStore.posterLabelsEnabled,
                layoutPreferenceDataStore.continueWatchingEnabled,
                combine(layoutPreferenceDataStore.catalogAddonNameEnabled, layoutPreferenceDataStore.catalogTypeSuffixEnabled, ::Pair),
            ) { layout, hero, labels, continueWatching, (addonName, typeSuffix) ->
                { state: HomeUiState ->
                    state.copy(
                        layout = layout,
                        heroSectionEnabled = hero,
                        posterLabelsEnabled = labels,
                        showPosterLabels = labels,
                        continueWatchingEnabled = continueWatching,
                        showContinueWatching = continueWatching,
                        showAddonName = addonName,
                        catalogTypeSuffixEnabled = typeSuffix,
                        isReady = true,
                    )
                }
            }.collect { apply -> uiState.update(apply) }
        }
        viewModelScope.launch(block = collectWatchState(this))
        // The poster dialog's library action follows the library's source (local or a tracking service's lists).
        viewModelScope.launch {
            runCatching { this@HomeViewModel.libraryRepository.sourceMode.collect { mode -> uiState.update { it.copy(librarySourceMode = mode) } } }
        }
        viewModelScope.launch { DistinctChangeCollector(this@HomeViewModel).invoke(this) }
        // The collections follow their store and the catalog order route's order and hidden keys ("collection_<id>").
        viewModelScope.launch {
            val store = collectionStore ?: return@launch
            combine(store.collections, layoutPreferenceDataStore.catalogOrder, layoutPreferenceDataStore.getHeroCatalogKeys(), ::Triple)
                .collect { (collections, order, hidden) -> uiState.update { it.copy(collections = collections.filter { c -> "collection_${c.id}" !in hidden }, catalogOrder = order).withSections() } }
        }
        refreshHome()
    }

    /** Builds the continue-watching row again from the progress it was last built from. */
    fun reloadContinueWatching() = loadContinueWatching(latestProgress)

    /**
     * Rebuilds the continue-watching row from the latest progress entry of each item: partly
     * watched ones show as they are; a series whose latest episode was watched through gets its
     * next episode (series the profile has watched to the end are skipped by the resolver).
     */
    fun loadContinueWatching(latest: Collection<WatchProgress>) {
        latestProgress = latest
        continueWatchingJob?.cancel()
        continueWatchingJob = viewModelScope.launch {
            // The order the store holds now, as the first-commit load (SyncCoroutine branch 2) reads it: its first value may come after the progress.
            val mode = layoutPreferenceDataStore.sortMode.first()
            val entries = latest.filter { it.contentId !in removedContinueWatchingIds }.sortedByDescending { it.lastWatched }
            val inProgress = entries.filter { it.isInProgress() }
            inProgressItems = inProgress.map { InProgressItem(it, null, null, null, emptyList(), null) }
            val excluded = inProgress.mapTo(HashSet()) { it.contentId }
            val seeds = entries.filter { it.isCompleted() && it.season != null && it.episode != null && it.contentId !in excluded }
            failedRowKeys.clear()
            // A series watched through whose next episode has come out since is resolved again.
            val now = System.currentTimeMillis()
            val watchedThrough = watchedSeriesStateHolder.watchedKeysFlow.value
            val released = watchedThrough.filterTo(HashSet()) { id -> (watchedSeriesStateHolder.watchedProgress[id] ?: Long.MAX_VALUE) <= now }
            if (released.isNotEmpty()) watchedSeriesStateHolder.update(watchedThrough - released)
            mergeNextUpItems(emptyList(), emptySet(), excluded, mode, CONTINUE_WATCHING_LIMIT, seeds.isEmpty())
            // The in-progress cards get the names, artwork and episode details of their meta (and TMDB).
            launch { enrichInProgressItems(excluded, mode) }
            if (seeds.isEmpty()) return@launch
            // Episodes still to come are shown only when the row puts them in their own part.
            ContinueWatchingResolver(
                ArrayList(seeds), this@HomeViewModel, mode == ContinueWatchingSortMode.SPLIT_UPCOMING, ConcurrentHashMap.newKeySet(), null,
                ConcurrentHashMap.newKeySet(), excluded, mode, CONTINUE_WATCHING_LIMIT, emptyList(),
            ).resolve()
        }
    }

    /**
     * Merges resolved next-up [items] into the row: items of [excludedIds] are dropped; until the
     * pass is [isFinal], next-up items of the previous pass not resolved yet ([resolvedIds]) stay so
     * the row does not shrink while it loads.
     */
    fun mergeNextUpItems(
        items: List<NextUpItem>,
        resolvedIds: Set<String>,
        excludedIds: Set<String>,
        sortMode: ContinueWatchingSortMode,
        limit: Int,
        isFinal: Boolean,
    ) {
        val fresh = items.filter { it.info.contentId !in excludedIds }.distinctBy { it.info.contentId }
        val freshIds = fresh.mapTo(HashSet()) { it.info.contentId }
        val kept = if (isFinal) emptyList() else nextUpItems.filter {
            it.info.contentId !in resolvedIds && it.info.contentId !in excludedIds && it.info.contentId !in freshIds
        }
        nextUpItems = fresh + kept
        val all: List<ContentItem> = inProgressItems + nextUpItems
        val sorted = ContentLoader.sortItems(emptyList(), all, sortMode)
        val shown = sorted.filter { contentIdOf(it) !in removedContinueWatchingIds }.take(limit)
        // The split mode's episodes still to come go to the upcoming section.
        val (rowItems, upcoming) = ContentLoader.splitItems(shown, sortMode)
        uiState.update { it.copy(continueWatchingItems = rowItems, upcomingItems = upcoming) }
    }

    /** Fills in the in-progress cards ([enrichProgressCoroutine]); a card whose enrichment fails stays as it was. */
    private suspend fun enrichInProgressItems(excluded: Set<String>, mode: ContinueWatchingSortMode) {
        val items = inProgressItems
        if (items.isEmpty()) return
        readTmdbSettings()
        val sources = continueWatchingSources().mapValuesTo(HashMap()) { it.value.addonBaseUrl.orEmpty() }
        val providers = tmdbProviders()
        val enriched = coroutineScope {
            items.map { item ->
                try {
                    enrichProgressCoroutine(this@HomeViewModel, item, sources, providers)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    item
                }
            }
        }
        inProgressItems = enriched
        mergeNextUpItems(emptyList(), emptySet(), excluded, mode, CONTINUE_WATCHING_LIMIT, false)
    }

    /** Rebuilds the continue-watching row from scratch (e.g. for a new sort mode): next up is resolved again. */
    fun resetState() {
        synchronized(cwNextUpResolutionCache) { cwNextUpResolutionCache.clear() }
        loadContinueWatching(latestProgress)
    }

    /** Removes an item from the row for this session (the progress entry stays). */
    fun removeContinueWatching(contentId: String) {
        removedContinueWatchingIds.add(contentId)
        uiState.update { state -> state.copy(continueWatchingItems = state.continueWatchingItems.filter { contentIdOf(it) != contentId }) }
    }

    private fun contentIdOf(item: ContentItem): String = when (item) {
        is InProgressItem -> item.progress.contentId
        is NextUpItem -> item.info.contentId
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
                uiState.update { it.copy(isLoading = false, isInitialLoad = false, error = appContext.getString(R.string.home_error_no_addons), expectedCatalogCount = 0) }
                return@launch
            }
            val catalogs = addons.flatMap { addon ->
                addon.catalogs.filter { isHomeCatalog(it) }.map { addon to it }
            }
            if (catalogs.isEmpty()) {
                rowOrder = emptyList()
                uiState.update { it.copy(isLoading = false, isInitialLoad = false, error = appContext.getString(R.string.home_error_no_catalog_addons), expectedCatalogCount = 0) }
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

    /** Stores a loaded row under its catalog key and republishes the rows in catalog order, with the sections. */
    fun storeRow(key: String, row: CatalogRow) {
        rowCache[key] = row
        loadingCatalogKeys.remove(key)
        loadedCatalogKeys.add(key)
        val ordered = rowOrder.mapNotNull { rowCache[it] }
        catalogs.value = ordered + rowCache.filterKeys { it !in rowOrder }.values
        val rows = ordered.filter { it.items.isNotEmpty() }
        uiState.update { it.copy(catalogRows = rows, error = null).withSections() }
    }

    /** The state with the classic home's sections: its catalog rows and collections in the grid's order (their dividers and headers in [HomeUiState.items]). */
    private fun HomeUiState.withSections() = copy(homeSections = items.mapNotNull { entry ->
        when (entry) {
            is SectionDivider -> catalogRows.firstOrNull { it.catalogId == entry.catalogId && it.addonId == entry.addonId && it.apiType == entry.type }?.let(::CatalogSection)
            is HeaderItem -> collections.firstOrNull { it.id == entry.collectionId }?.let(::CollectionSection)
            else -> null
        }
    })

    /**
     * The see-all grid of a catalog that is not loaded (e.g. not a home row): loads its first page
     * from the enabled addon that has it. Nothing happens when the row is loaded or loading, or no
     * enabled addon has the catalog.
     */
    fun loadCatalog(key: String) {
        if (rowCache.containsKey(key) || !loadingCatalogKeys.add(key)) return
        viewModelScope.launch {
            try {
                val addons = addonRepository.installedAddons.first().enabledAddons()
                val (addon, catalog) = addons.firstNotNullOfOrNull { addon ->
                    addon.catalogs.firstOrNull { catalogKey(addon.id, it.apiType, it.id) == key }?.let { addon to it }
                } ?: return@launch
                catalogRepository.fetchCatalog(
                    addonBaseUrl = addon.baseUrl,
                    addonId = addon.id,
                    addonName = addon.displayName,
                    catalogId = catalog.id,
                    catalogName = catalog.name,
                    type = catalog.apiType,
                    skip = 0,
                    pageSize = catalog.skipStep(),
                    supportsSkip = catalog.supportsExtra("skip"),
                ).collect { result ->
                    if (result is LoadSuccess) {
                        loadingCatalogKeys.remove(key)
                        storeRow(key, result.data)
                    }
                }
            } finally {
                loadingCatalogKeys.remove(key)
            }
        }
    }

    /** A user action on the home screen. */
    fun onEvent(event: HomeEvent) {
        when (event) {
            is CatalogKey -> loadMoreCatalogItems(catalogKey(event.addonId, event.apiType, event.catalogId))
            is OnRemoveContinueWatching -> removeContinueWatching(event.contentId)
            else -> Unit
        }
    }

    /** The see-all grid reached its end: the next page of [row] (see [loadMoreCatalogItems]). */
    fun loadMoreCatalogItems(row: CatalogRow) = loadMoreCatalogItems(catalogKey(row.addonId, row.apiType, row.catalogId))

    /**
     * Hero enrichment: the hero shows the items of the first row in catalog order that has any.
     * Called after a row was stored; nothing changes when the hero already shows that row's items.
     */
    fun loadHeroRow(rowKey: String) {
        val heroKey = rowOrder.firstOrNull { rowCache[it]?.items?.isNotEmpty() == true } ?: return
        if (heroKey != rowKey && uiState.value.heroItemsKey == heroKey) return
        val items = rowCache[heroKey]?.items.orEmpty().take(HERO_ITEM_COUNT)
        if (uiState.value.heroItemsKey == heroKey && heroSourceItems == items) return
        heroSourceItems = items
        uiState.update {
            if (it.heroItemsKey == heroKey && it.heroItems == items) it else it.copy(heroItems = items, heroItemsKey = heroKey)
        }
        enrichHeroItems(heroKey, items)
    }

    /** The hero items as their row has them, before enrichment. */
    @Volatile
    private var heroSourceItems: List<MetaPreview> = emptyList()

    private var heroEnrichmentJob: Job? = null

    /** PrivaVia ratings (graph id 92) and their settings (id 93), for the hero items. */
    val privaViaRepository: PrivaViaRepository? by lazy { runCatching { component.provider92.get() as PrivaViaRepository }.getOrNull() }

    @Suppress("UNCHECKED_CAST")
    private val privaViaSettingsFlow: StateFlow<PrivaViaSettings>? by lazy {
        runCatching { component.provider93.get() as StateFlow<PrivaViaSettings> }.getOrNull()
    }

    /**
     * Fills in the hero items from TMDB (artwork, localized title and details, as the TMDB settings
     * say) and their PrivaVia ratings, a few at a time ([HeroEnrichmentCoroutine]); with both off
     * the items stay as their row has them.
     */
    private fun enrichHeroItems(heroKey: String, items: List<MetaPreview>) {
        heroEnrichmentJob?.cancel()
        heroEnrichmentJob = viewModelScope.launch {
            val tmdb = readTmdbSettings()
            val ratings = privaViaSettings
            if (!tmdb.enabled && !ratings.enabled) return@launch
            val permits = Semaphore(MAX_PARALLEL_LOADS)
            val enriched = coroutineScope {
                items.map { item ->
                    async { HeroEnrichmentCoroutine(permits, ratings.enabled, item, ratings, tmdb, this@HomeViewModel).run(this) }
                }.awaitAll()
            }
            uiState.update { if (it.heroItemsKey == heroKey) it.copy(heroItems = enriched) else it }
        }
    }

    /** The TMDB details of a hero item; null when TMDB is off, does not know the item, or fails. */
    suspend fun heroTmdbEnrichment(preview: MetaPreview, settings: TmdbSettings): TmdbEnrichment? {
        if (!settings.enabled) return null
        val progress = WatchProgress(preview.id, preview.apiType, preview.name, videoId = preview.id)
        val tmdbId = ContentLoader.tmdbIdOf(this, progress, settings.language) ?: return null
        return runCatching { tmdbMetaRepository.fetchEnrichment(tmdbId, preview.type, settings.language) }.getOrNull()
    }

    /** The PrivaVia settings now (defaults when the graph has none). */
    val privaViaSettings: PrivaViaSettings get() = privaViaSettingsFlow?.value ?: PrivaViaSettings()

    /** The profile and library inputs, and the settings, the home's library observer (HomeSuspendLambda) follows. */
    val cardDataSource: app.sync.CardDataSource by lazy { app.sync.CardDataSource(profileManager, this.libraryRepository) }
    val layoutPreferences: HomePreferenceFlows by lazy {
        HomePreferenceFlows(layoutPreferenceDataStore, privaViaSettingsFlow ?: MutableStateFlow(PrivaViaSettings()))
    }
    val displayPreferences: HomePreferenceFlows get() = layoutPreferences

    /** A new value asks the library observer to load the home again. */
    val refreshTrigger = MutableStateFlow(0)

    /** The focused hero item's PrivaVia job (HomeHelpers.replaceHeroJob); a new focus cancels it. */
    var episodeJob: Job? = null

    /** The hero job for the focused row [rowKey] (PlaybackBackgroundWork kind 9): the hero showing that row is enriched again. */
    fun refreshHero(rowKey: String) {
        if (uiState.value.heroItemsKey == rowKey) enrichHeroItems(rowKey, heroSourceItems)
    }

    /** The PrivaVia ratings of a hero item; null when PrivaVia is off or has none. */
    suspend fun heroPrivaViaRatings(preview: MetaPreview): PrivaViaRatingsResult? {
        val repository = privaViaRepository ?: return null
        val meta = Meta(id = preview.id, type = preview.type, name = preview.name, typeName = preview.typeName)
        return runCatching { repository.fetchRatings(meta, preview.id, preview.apiType) }.getOrNull()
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
                    row.nextSkip, row.skipStep, row.extraArgs, row.supportsSkip, CatalogScreen.HOME,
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

    // ---- Home screen: focus bookkeeping, presentation, poster actions and the list picker ----

    /** The saved focus and scroll position of the row layouts (classic and modern). */
    val focusState = MutableStateFlow(HomeScreenFocusState())

    /** The saved focus of the grid layout. */
    val gridFocusState = MutableStateFlow(HomeScreenFocusState())

    /** Counts up each time the screen comes back with a saved focus to restore. */
    val focusRestoreTick = MutableStateFlow(0)

    /** Whether the last restore signalled by [focusRestoreTick] was not acknowledged yet. */
    @Volatile
    var focusRestorePending: Boolean = false

    /** Horizontal scroll position by row key; survives leaving the layout. */
    val catalogRowScrollStates: MutableMap<String, Int> = ConcurrentHashMap()

    /** Focused item index by row key; survives leaving the layout. */
    val catalogRowFocusedIndices: MutableMap<String, Int> = ConcurrentHashMap()

    /** What the modern layout draws: hero carousel and rows. */
    val modernPresentation = MutableStateFlow(ModernHomePresentation())

    /** True once the load session has no catalog outstanding. */
    val catalogsLoaded = MutableStateFlow(false)

    init {
        // The modern layout's hero and rows and the loaded flag follow the state.
        viewModelScope.launch {
            uiState.collect { state ->
                val hero = state.heroItems.ifEmpty {
                    state.catalogRows.firstOrNull { it.items.isNotEmpty() }?.items.orEmpty().take(HERO_ITEM_COUNT)
                }
                val presentation = ModernHomePresentation(HeroRow(hero), state.catalogRows)
                if (presentation != modernPresentation.value) modernPresentation.value = presentation
                catalogsLoaded.value = !state.isLoading
            }
        }
    }

    /** The backdrop of the focused item (modern layout). */
    val focusedBackdrop = MutableStateFlow<String?>(null)

    /** The focused poster. */
    val focusedItem = MutableStateFlow<MetaPreview?>(null)

    /** Trailer playing state by item key. */
    val trailerStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    /** Row keys the user has seen in this session. */
    val visibleRowKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The item the list picker was opened for. */
    @Volatile
    internal var listPickerTarget: MetaPreview? = null

    private fun rowIndexOf(rowKey: String): Int =
        uiState.value.catalogRows.indexOfFirst { catalogKey(it.addonId, it.apiType, it.catalogId) == rowKey }.coerceAtLeast(0)

    fun onItemFocused(rowKey: String, index: Int) {
        catalogRowFocusedIndices[rowKey] = index
        focusState.update {
            it.copy(
                focusedRowKey = rowKey,
                focusedRowIndex = rowIndexOf(rowKey),
                focusedItemIndex = index,
                focusedItemKeyByRow = it.focusedItemKeyByRow + (rowKey to index.toString()),
                hasSavedFocus = true,
            )
        }
    }

    fun onFocusedItemChanged(item: MetaPreview?) {
        focusedItem.value = item
        focusedBackdrop.value = item?.background ?: item?.poster
    }

    fun onPosterFocused(item: MetaPreview) = onFocusedItemChanged(item)

    /** The item picked in a row: focus comes back to it. */
    fun onItemSelected(itemId: String) = focusState.update { it.copy(focusedItemKey = itemId, hasSavedFocus = true) }

    fun onHeroItemFocused(item: MetaPreview) = onFocusedItemChanged(item)

    fun onModernRowFocused(rowKey: String) {
        focusState.update { it.copy(focusedRowKey = rowKey, focusedRowIndex = rowIndexOf(rowKey), hasSavedFocus = true) }
    }

    fun onModernRowItemFocused(rowKey: String, index: Int) {
        onItemFocused(rowKey, index)
        onFocusedItemChanged(rowCache[rowKey]?.items?.getOrNull(index))
    }

    /** Saves the rows' scroll and focus (ContinueWatchingLambda): each row's focused index and item id. */
    fun updateScrollState(index: Int, offset: Int, rowKey: String?, rows: Map<String?, CatalogRowState>, anchors: Map<String?, CatalogRowState>, itemKeys: Map<*, *>, rowIndex: Int, itemIndex: Int) {
        focusState.value = HomeScreenFocusState(
            index, offset, rowKey, itemKeys.entries.associate { it.key.toString() to it.value.toString() }, rowIndex, itemIndex,
            rows.entries.associate { it.key.orEmpty() to it.value.focusedIndex },
            anchors.entries.associate { it.key.orEmpty() to it.value.row.items.getOrNull(it.value.focusedIndex)?.id },
            focusedItemKey = itemKeys[rowKey]?.toString(), hasSavedFocus = true,
        )
    }

    fun saveFocusState(state: HomeScreenFocusState) {
        focusState.value = state
    }

    fun consumeFocusRestore() {
        focusRestorePending = false
    }

    fun onGridItemFocused(rowKey: String, index: Int) {
        gridFocusState.update {
            it.copy(focusedRowKey = rowKey, focusedRowIndex = rowIndexOf(rowKey), focusedItemIndex = index, hasSavedFocus = true)
        }
    }

    fun onGridRowFocused(rowKey: String) {
        gridFocusState.update { it.copy(focusedRowKey = rowKey, focusedRowIndex = rowIndexOf(rowKey), hasSavedFocus = true) }
    }

    fun saveGridFocusState(state: HomeScreenFocusState) {
        gridFocusState.value = state
    }

    /** The grid reached the end of a row: its next page, as for the row layouts. */
    fun loadMoreGridCatalogItems(row: CatalogRow) = loadMoreCatalogItems(row)

    /** A row came into view: a catalog not loaded (nor loading) yet is loaded now. */
    fun onCatalogRowVisible(rowKey: String) {
        if (!visibleRowKeys.add(rowKey)) return
        if (!rowCache.containsKey(rowKey) && rowKey !in loadingCatalogKeys && rowKey in rowOrder) loadCatalog(rowKey)
    }

    fun onTrailerStateChanged(key: String, playing: Boolean) {
        trailerStates.update { if (playing) it + (key to true) else it - key }
    }

    /** The screen came back: a saved focus is restored, and a home that has nothing (and is not loading) loads again. */
    fun onScreenResumed() {
        if (focusState.value.hasSavedFocus || gridFocusState.value.hasSavedFocus) {
            focusRestorePending = true
            focusRestoreTick.update { it + 1 }
        }
        val state = uiState.value
        if (!state.isLoading && state.catalogRows.isEmpty() && state.error == null) refreshHome()
    }

    /** Home was chosen again in the sidebar: a focus restore still waiting is dropped (focus starts over). */
    fun cancelPendingFocusRestore() {
        focusRestorePending = false
    }

    /** Requests to scroll home back to its top: each request raises the count by one. */
    val scrollToTopRequests = MutableStateFlow(0)

    /** The screen entered composition: a failed load is tried again. */
    fun onHomeScreenShown() {
        val state = uiState.value
        if (state.error != null && state.catalogRows.isEmpty() && !state.isLoading) retry()
    }

    /** Clears the error and starts a new load session. */
    fun retry() {
        uiState.update { it.copy(error = null, isLoading = true) }
        refreshHome()
    }

    /**
     * Before the poster dialog opens: the item's library and watched state are known (false until
     * read, and when a read fails). A series is watched when it is in the watched series set, other
     * items when their progress is watched through.
     */
    fun loadPosterActionState(item: MetaPreview) {
        val key = contentKey(item.id, item.apiType)
        uiState.update {
            it.copy(
                libraryStatus = if (key in it.libraryStatus) it.libraryStatus else it.libraryStatus + (key to false),
                watchedItems = if (key in it.watchedItems) it.watchedItems else it.watchedItems + (key to false),
            )
        }
        viewModelScope.launch {
            val inLibrary = runCatching { libraryRepository.isInLibrary(item.id, item.apiType).first() }.getOrDefault(false)
            val watched = if (ContentLoader.isSeriesType(item.apiType)) {
                watchedSeriesStateHolder.isWatchedSeries(item.id)
            } else {
                runCatching { watchProgressRepository.observeWatched(item.id, item.imdbId).first() }.getOrDefault(false)
            }
            uiState.update { it.copy(libraryStatus = it.libraryStatus + (key to inLibrary), watchedItems = it.watchedItems + (key to watched)) }
        }
    }

    /**
     * Adds the item to the library or removes it. With a remote library the list picker opens so
     * the user picks the lists; the local library toggles at once.
     */
    fun togglePosterLibrary(item: MetaPreview, addonBaseUrl: String, mode: LibrarySourceMode) {
        val key = contentKey(item.id, item.apiType)
        if (mode != LibrarySourceMode.LOCAL) {
            listPickerTarget = item
            listPickerBaseUrl = addonBaseUrl
            val inLocal = uiState.value.libraryStatus[key] == true
            uiState.update {
                it.copy(
                    showListPicker = true,
                    listPickerTitle = item.name,
                    listPickerSourceId = mode.name.lowercase(),
                    listPickerMembership = mapOf(LOCAL_LIST_KEY to inLocal),
                    listPickerError = null,
                    isListPickerSaving = false,
                )
            }
            // The library's lists and whether the item is on each replace the first guess.
            viewModelScope.launch {
                val snapshot = runCatching { libraryRepository.getListMembership(entryInput(item, addonBaseUrl)) }
                if (listPickerTarget != item) return@launch
                uiState.update {
                    snapshot.fold(
                        { found -> it.copy(listPickerMembership = found.listMembership) },
                        { error -> it.copy(listPickerError = error.message ?: "The lists could not be loaded") },
                    )
                }
            }
            return
        }
        val wasInLibrary = uiState.value.libraryStatus[key] == true
        uiState.update { it.copy(libraryStatus = it.libraryStatus + (key to !wasInLibrary)) }
        viewModelScope.launch {
            val toggled = runCatching { libraryRepository.toggleLibrary(entryInput(item, addonBaseUrl), emptySet()) }
            // The library's own answer wins; a failed toggle puts the old state back.
            val inLibrary = runCatching { libraryRepository.isInLibrary(item.id, item.apiType).first() }
                .getOrDefault(if (toggled.isSuccess) !wasInLibrary else wasInLibrary)
            uiState.update { it.copy(libraryStatus = it.libraryStatus + (key to inLibrary)) }
        }
    }

    fun toggleMovieWatched(item: MetaPreview) = toggleWatched(item)

    fun toggleSeriesWatched(item: MetaPreview) = toggleWatched(item)

    /**
     * Marks the item watched or not watched: a series goes into or out of the watched series set,
     * other items get a watched-through progress entry (synced) or lose their progress.
     */
    private fun toggleWatched(item: MetaPreview) {
        val key = contentKey(item.id, item.apiType)
        val watched = uiState.value.watchedItems[key] == true
        uiState.update { it.copy(watchedItems = it.watchedItems + (key to !watched)) }
        viewModelScope.launch {
            if (!tryWriteWatched(item, !watched)) uiState.update { it.copy(watchedItems = it.watchedItems + (key to watched)) }
        }
    }

    /** [writeWatched]; true when it stored, false when it failed (a cancellation still ends the caller). */
    suspend fun tryWriteWatched(item: MetaPreview, watched: Boolean): Boolean = try {
        writeWatched(item, watched)
        true
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        false
    }

    /**
     * Stores [item] as [watched] or not: a series goes into or out of the watched series set, other
     * items get a watched-through progress entry (synced) or lose their progress.
     */
    suspend fun writeWatched(item: MetaPreview, watched: Boolean) {
        if (ContentLoader.isSeriesType(item.apiType)) {
            val current = watchedSeriesStateHolder.watchedKeysFlow.value
            if (!watched) watchedSeriesStateHolder.updateWatchedSeries(current - item.id, emptySet(), emptyMap())
            else watchedSeriesStateHolder.updateWatchedSeries(current, setOf(item.id), emptyMap())
        } else if (!watched) {
            val profileId = (component.provider64.get() as ProfileManager).activeProfileId.value
            watchProgressRepository.removeProgress(item.id, profileId)
        } else {
            watchProgressRepository.upsert(
                WatchProgress(
                    contentId = item.id, contentType = item.apiType, name = item.name, poster = item.poster,
                    backdrop = item.background, logo = item.logo, videoId = item.id, position = 1L, duration = 1L,
                    lastWatched = System.currentTimeMillis(),
                ),
                null, true,
            )
        }
    }

    fun toggleListPickerMembership(listKey: String) {
        HomeActionHandler(this, 4).invoke(listKey)
    }

    /**
     * Saves the picked lists to the library: the item is in the library while it is in any list.
     * A failed save keeps the picker open with the error.
     */
    fun saveListPicker() {
        val item = listPickerTarget ?: return dismissListPicker()
        val key = contentKey(item.id, item.apiType)
        val membership = uiState.value.listPickerMembership
        uiState.update { it.copy(isListPickerSaving = true, listPickerError = null) }
        viewModelScope.launch {
            val saved = runCatching {
                libraryRepository.applyMembershipChanges(entryInput(item, listPickerBaseUrl), ListMembershipChanges(membership), emptySet())
            }
            if (saved.isFailure) {
                uiState.update { it.copy(isListPickerSaving = false, listPickerError = saved.exceptionOrNull()?.message ?: "The lists could not be saved") }
                return@launch
            }
            val inLibrary = runCatching { libraryRepository.isInLibrary(item.id, item.apiType).first() }
                .getOrDefault(membership.values.any { member -> member })
            uiState.update { it.copy(libraryStatus = it.libraryStatus + (key to inLibrary), showListPicker = false, isListPickerSaving = false) }
            if (listPickerTarget == item) listPickerTarget = null
        }
    }

    /** The addon the list picker's item came from. */
    private var listPickerBaseUrl: String = ""

    /** The library entry of a poster from the addon at [addonBaseUrl]. */
    private fun entryInput(item: MetaPreview, addonBaseUrl: String) = app.library.LibraryActions.buildEntryInput(item, addonBaseUrl)

    fun dismissListPicker() {
        listPickerTarget = null
        uiState.update { it.copy(showListPicker = false, isListPickerSaving = false, listPickerError = null) }
    }

    /** The picker's lists while the removal confirmation is asked (ViewModelActionRef kinds 11 and 12). */
    var pendingMembershipChanges: ListMembershipChanges? = null

    /** The list picker's item as a library entry (ViewModelActionRef kind 11). */
    val pendingPosterEntry: LibraryEntryInput? get() = listPickerTarget?.let { entryInput(it, listPickerBaseUrl) }

    /** The entry the list picker was opened for by LibraryItemToggle: setting it makes its item the picker's item. */
    var pendingLibraryEntry: LibraryEntryInput?
        get() = pendingPosterEntry
        set(value) {
            listPickerTarget = value?.let { com.sysalin.tv.domain.model.LibraryEntry(it.itemId, it.itemType, it.title, it.poster, it.posterShape, it.background, it.logo, it.description, it.releaseInfo, it.imdbRating, it.genres, it.addonBaseUrl).toMetaPreview() }
            listPickerBaseUrl = value?.addonBaseUrl.orEmpty()
        }

    /**
     * The confirmed removal (ViewModelActionRef kind 11): [changes] are saved for [entry] with the
     * [targets]' data dropped too; a failed save keeps the picker open with the error.
     */
    suspend fun confirmScheduledRemove(entry: LibraryEntryInput, changes: ListMembershipChanges, targets: List<app.library.ListSource>) {
        pendingMembershipChanges = null
        uiState.update { it.copy(isListPickerSaving = true, listPickerError = null, pendingListRemovals = emptyList()) }
        val saved = runCatching { libraryRepository.applyMembershipChanges(entry, changes, targets.mapTo(LinkedHashSet()) { it.key }) }
        if (saved.isFailure) {
            uiState.update { it.copy(isListPickerSaving = false, listPickerError = saved.exceptionOrNull()?.message ?: "The lists could not be saved") }
            return
        }
        val inLibrary = runCatching { libraryRepository.isInLibrary(entry.itemId, entry.itemType).first() }
            .getOrDefault(changes.desiredMembership.values.any { it })
        uiState.update {
            it.copy(libraryStatus = it.libraryStatus + (contentKey(entry.itemId, entry.itemType) to inLibrary), showListPicker = false, isListPickerSaving = false)
        }
        listPickerTarget = null
    }

    /** The user confirmed removing the item from the tracked sources. */
    fun confirmListRemoval() {
        val item = listPickerTarget
        uiState.update {
            val status = if (item != null) it.libraryStatus + (contentKey(item.id, item.apiType) to false) else it.libraryStatus
            it.copy(libraryStatus = status, pendingListRemovals = emptyList(), showListPicker = false, isListPickerSaving = false)
        }
        listPickerTarget = null
    }

    fun cancelListRemoval() {
        uiState.update { it.copy(pendingListRemovals = emptyList()) }
    }

    companion object {
        const val LOCAL_LIST_KEY = "local"
        const val MAX_PARALLEL_LOADS = 4
        const val HERO_ITEM_COUNT = 10
        const val CONTINUE_WATCHING_LIMIT = 20
        const val HOME_REFRESH_INTERVAL_MS = 15 * 60 * 1000L

        /** A home row is a catalog that needs no extra argument (search-only and genre-required catalogs are not). */
        fun isHomeCatalog(catalog: CatalogDescriptor): Boolean = catalog.extra.none { it.isRequired }
    }
}
