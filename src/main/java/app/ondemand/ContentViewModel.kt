package app.ondemand

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateMapOf
import app.home.CatalogPosterEntry
import app.livetv.ChannelStore
import app.livetv.LiveTvUserStore
import app.livetv2.LiveUserState
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The on-demand (Xtream VOD) home screen: one row a category of the imported catalogue, in the
 * user's group order and names, hidden groups left out, each row filled in pages of [PAGE_SIZE]
 * in the group's own sort (or the default one); and the local copy of a title the screen opens.
 */
class ContentViewModel(
    application: Application,
    override val importer: OnDemandImporter,
    val database: LocalDatabase,
    override val liveTv: LiveTvUserStore,
    private val sourceStore: ChannelStore,
) : CatalogRepository(application) {

    constructor(application: Application) : this(
        application,
        (application as SysalinApplication).b() as ServiceComponent,
    )

    private constructor(application: Application, component: ServiceComponent) : this(
        application,
        component.provider23.get() as OnDemandImporter,
        component.provider24.get() as LocalDatabase,
        component.provider116.get() as LiveTvUserStore,
        component.provider20.get() as ChannelStore,
    ) {
        tmdbIdService = component.metaRepositoryProvider.get() as app.tmdb.TmdbIdService
        trailerService.tmdb = tmdbIdService.api
    }

    init {
        // The on-demand screen sets the importer going: the playlists not synced lately are imported
        // now, then every hour.
        importer.start()
    }

    override val activeLabels: StateFlow<Map<String, String>> =
        liveTv.sources.map { list -> list.associate { it.id to it.name } }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    private val state = MutableStateFlow(VodHomeState(emptyList(), emptyList(), true))
    override val uiState: MutableStateFlow<VodHomeState> get() = state

    private val mutex = Mutex()
    private var sections: List<Pair<VodCategory, String>> = emptyList()
    override val cache: MutableMap<String, List<CatalogItem>> = HashMap()
    private val ended = HashSet<String>()
    override val endedCategories: MutableSet<String> get() = ended
    override var sectionQueue: List<Pair<VodCategory, String>>
        get() = sections
        set(value) { sections = value }
    override var sortOverrides: Map<String, String>
        get() = sorts
        set(value) { sorts = value }
    private var sorts: Map<String, String> = emptyMap()
    private var loadedImports = -1

    /** Reads the categories and the first page of each visible one again. */
    fun loadCatalogs(): Job = viewModelScope.launch(Dispatchers.Default) { reload() }

    /** Reloads when an import has finished since the rows were read (or nothing is shown yet). */
    fun onScreenResumed() {
        if (loadedImports != importer.completedImports.value || state.value.rows.isEmpty()) loadCatalogs()
    }

    override suspend fun reload() = mutex.withLock {
        state.value = state.value.copy(loading = true)
        loadedImports = importer.completedImports.value
        offsets.clear()
        // The first commit's section load: the groups, each visible category's first page, the rows.
        SectionLoader(this).load()
    }

    override fun refresh(force: Boolean) {
        if (force) loadCatalogs() else onScreenResumed()
    }

    override suspend fun refresh() = reload()

    override fun reloadGroups() {
        loadCatalogs()
    }

    /** Adds the next page of category row [catalogId]; a short page ends the row. */
    fun loadMore(catalogId: String, addonId: String, apiType: String): Job = viewModelScope.launch(Dispatchers.Default) {
        mutex.withLock {
            if (addonId != ROW_ADDON_ID || catalogId in ended) return@withLock
            val category = sections.firstOrNull { it.first.key() == catalogId }?.first ?: return@withLock
            if (!inFlight.add(catalogId)) return@withLock
            PageLoader(this@ContentViewModel, catalogId, category).load()
        }
    }

    /**
     * The local copy of the title behind card [previewId] (the card's id is a prefix, a colon and
     * the item's key "kind:source:stream"), or null when the card is not from the local catalogue.
     */
    suspend fun findVodItem(previewId: String): VodItem? {
        val key = previewId.substringAfter(':', "")
        val parts = key.split(':', limit = 3)
        if (parts.size != 3) return null
        val kind = VodKind.entries.firstOrNull { it.key == parts[0] } ?: return null
        return withContext(Dispatchers.IO) {
            database.query("SELECT * FROM items WHERE kind = ? AND source = ? AND id = ?", arrayListOf(kind.key, parts[1], parts[2]))
                .firstOrNull()?.let { toVodItem(it) }
        }
    }

    /** The addresses of the episodes [loadInfo] listed, by their key. */
    private val episodeUrls = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The address the panel plays film [item] at; null when its playlist is gone. A series plays by episode, one [loadInfo] listed. */
    suspend fun streamUrl(item: VodItem): String? {
        if (item.kind != VodKind.MOVIE) return episodeUrls[item.key]
        return importer.streamUrl(catalogItem(item))
    }

    private fun catalogItem(item: VodItem) =
        CatalogItem(item.playlistId, item.kind, item.id, item.name, item.icon, item.categoryId, item.ext, item.tmdbId, item.year, item.addedSec, false)

    /** What the title dialog shows of [item]: its cover, genre, year, the stream details, a series' episodes read from the panel. */
    suspend fun loadInfo(item: VodItem): VodInfo = withContext(Dispatchers.IO) {
        val tech = runCatching { database.details(item.playlistId, item.kind, item.id) }.getOrDefault(emptyList()).firstOrNull()
        val episodes = if (item.kind != VodKind.SERIES) emptyList() else runCatching { importer.fetchVodInfo(catalogItem(item)) }.getOrNull()
            ?.episodes.orEmpty().map { e -> item.copy(id = e.id, name = e.title, icon = e.image ?: item.icon, ext = e.ext).also { episodeUrls[it.key] = e.url } }
        VodInfo(
            plot = null,
            cover = item.icon,
            backdrop = null,
            genre = item.genre,
            releaseDate = item.year?.toString(),
            durationText = tech?.durationSecs?.takeIf { it > 0 }?.let { "${it / 3600}h ${it % 3600 / 60}m" },
            episodes = episodes,
            tech = tech,
        )
    }

    /** The artwork the title dialog shows for [item]: its cover from the panel, or none. */
    suspend fun resolveArtwork(item: VodItem): String? = item.icon?.takeIf { it.isNotBlank() }

    /** The poster the home screen's focus rests on (the one a trailer would be for). */
    @Volatile
    var focusedEntry: CatalogPosterEntry? = null
        private set

    /** Keeps the focused poster and fetches its title's details once (the first commit's focus fetch, [DispatchLambda] 1). */
    fun onEntryFocused(entry: CatalogPosterEntry) {
        focusedEntry = entry
        DispatchLambda(this, 1)(entry.preview)
    }

    private val trailers = mutableStateMapOf<String, String>()
    private val trailerAudio = mutableStateMapOf<String, String>()

    /** Trailer video addresses by card id; the panels' catalogues list no trailers, so only [TrailerResolver] fills it. */
    override val trailerUrls: MutableMap<String, String> get() = trailers
    val trailerAudioUrls: Map<String, String> get() = trailerAudio

    private var trailerJob: Job? = null

    /**
     * Asks for the trailer of card [id]: [TrailerResolver] looks it up by its TMDB id (the panels'
     * stream lists carry none); the request before it is cancelled, as the focus has moved on. A
     * card already resolved or missed is not asked again.
     */
    @Suppress("UNUSED_PARAMETER")
    fun requestTrailer(id: String, type: String, title: String?, year: Int) {
        if (id in trailers || id in trailerMisses) return
        trailerJob?.cancel()
        trailerJob = viewModelScope.launch(Dispatchers.IO) { TrailerResolver(this@ContentViewModel, id).resolve() }
    }

    /** A trailer that played to its end is not shown again on this visit. */
    fun onTrailerEnded(id: String) {
        trailers.remove(id)
        trailerAudio.remove(id)
    }

    /** The name of the sort used where a group has none of its own. */
    fun defaultSortLabel(): String = sortLabel(defaultSort())

    /** Sorts group [groupId] by [sort] (null: the default sort) and reloads the rows. */
    fun setGroupSort(groupId: String, sort: SortOrder?) {
        viewModelScope.launch(Dispatchers.Default) {
            liveTv.update { s ->
                s.copy(vodSorts = if (sort == null) s.vodSorts - groupId else s.vodSorts + (groupId to SortCodec.encodeSort(sort)))
            }
            reload()
        }
    }

    /** Keeps the edited groups' order, names (a name equal to the playlist's is not kept) and visibility. */
    fun saveGroups(groups: List<VodGroupEntry>) {
        viewModelScope.launch(Dispatchers.Default) {
            liveTv.update { s -> applyGroups(s, groups) }
            reload()
        }
    }

    /** Forgets the user's order, names, hidden groups and sorts of the on-demand groups. */
    fun resetGroups() {
        viewModelScope.launch(Dispatchers.Default, block = CollectLambda(this, 5))
    }

    override fun sortAndCacheTime(categoryKey: String): Pair<SortOrder, Long> =
        SortCodec.decodeSort(sorts[categoryKey]) ?: (defaultSort() to 0L)

    override fun refreshState() {
        state.value = state.value.copy(loading = false)
    }

    override fun rebuildRows() {
        state.value = state.value.copy(rows = CatalogRowsBuilder(this, 1).build())
    }

    private fun defaultSort(): SortOrder =
        SortOrder.parse(sourceStore.settings.value.vodDefaultSort)?.first ?: SortOrder.DEFAULT

    override val vodItems: Map<String, List<VodItem>> get() = cache.mapValues { (_, items) -> items.map(::toVodItem) }

    override suspend fun fetch(item: VodItem) {
        // The panel's TMDB id is the fetched metadata [TrailerResolver] looks the trailer up by.
        item.tmdbId?.let { tmdb -> entries[item.key]?.let { metaCache[item.key] = it.meta.copy(id = "tmdb:$tmdb") } }
        loadInfo(item)
        homeResolved.add(item.key)
    }

    private fun toVodItem(item: CatalogItem) = vodItemOf(item)

    companion object {
        const val PAGE_SIZE = 30
        const val ROW_ADDON_ID = "sysalin-iptv-on-demand"
        const val PREVIEW_PREFIX = "nuviovod:"

        fun sortLabel(sort: SortOrder): String = when (sort) {
            SortOrder.DEFAULT -> "Playlist order"
            SortOrder.ADDED -> "Recently added"
            SortOrder.NAME -> "Name"
            SortOrder.YEAR -> "Year"
            SortOrder.RATING -> "Rating"
            SortOrder.SHUFFLE -> "Shuffle"
        }

        /** The user state with [groups] as edited: their order, changed names and hidden ones. */
        fun applyGroups(state: LiveUserState, groups: List<VodGroupEntry>): LiveUserState {
            val uids = groups.map { it.uid }.toSet()
            val names = state.vodGroupNames.filterKeys { it !in uids } +
                groups.filter { it.name.isNotBlank() && it.name != it.defaultName }.associate { it.uid to it.name.trim() }
            return state.copy(
                vodGroupOrder = groups.map { it.uid },
                vodGroupNames = names,
                vodHiddenCategories = state.vodHiddenCategories - uids + groups.filter { !it.visible }.map { it.uid },
            )
        }
    }
}
