/*
 * Builds LibraryViewModel from the app's component with its full list of dependencies, optionally
 * with a given LibraryRepository and TrackingProviderRegistry, and checks the UI state it derives.
 * Some tests act through a repository and wait with await() while idling the main looper. Others
 * call applyFilters or buildLibraryState directly on a copied state, so filter, sort, tab and
 * cloud rules are checked without I/O. The Trakt tests start a TraktServerStub and store TRAKT as
 * profile 1's source mode. ListService records the list order and creations the view model sends.
 */
package library

import android.os.Looper
import app.flow.LibraryRepository
import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.library.AccountInfo
import app.library.LibraryListProvider
import app.library.SourceKey
import app.library.TrackingProviderRegistry
import app.library2.LibraryProviderOrder
import app.playback.ExternalPlaybackTracker
import app.progress.ProfileManager
import app.sidebar.ServiceComponent
import app.sync.LibrarySyncService
import app.trakt.signInTrakt
import app.trakt.startTrakt
import app.tmdb.TmdbIdService
import app.ui.library.DetailRepository
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.data.local.FetchRepository
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import com.sysalin.tv.domain.model.SavedLibraryItem
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.ui.library.ViewModelActionRef
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pellefen.mapping.CloudLibraryRepository
import pellefen.mapping.CloudPlaybackSessionStore
import requests.LibraryRefreshKey
import storage.LibraryRepositoryImpl
import stubserver.trakt.TraktServerStub

/** The library screen's view model: browse, filter, sort and personal list order. */
@RunWith(RobolectricTestRunner::class)
class LibraryViewModelTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    /**
     * The defaults come from the component. The list-editing tests pass their own repository and
     * registry so that list calls reach ListService. DetailRepository is constructed here from
     * component providers.
     */
    private fun viewModel(
        libraryRepository: LibraryRepository = component.libraryRepositoryProvider.get() as LibraryRepository,
        registry: TrackingProviderRegistry = component.provider119.get() as TrackingProviderRegistry,
    ) = LibraryViewModel(
        libraryRepository,
        component.provider112.get() as CloudLibraryRepository,
        component.provider113.get() as CloudPlaybackSessionStore,
        component.provider56.get() as ExternalPlaybackTracker,
        component.provider44.get() as PlayerSettingsDataStore,
        component.listFlowSourceProvider.get() as repositories.MetaRepository,
        component.provider191.get() as DebridKeyStore,
        component.provider197.get() as LayoutPreferenceDataStore,
        component.provider114.get() as com.sysalin.tv.data.local.LibraryPreferences,
        component.provider69.get() as AuthManager,
        registry,
        component.watchProgressRepositoryProvider.get() as WatchProgressRepository,
        component.watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder,
        component.provider64.get() as ProfileManager,
        DetailRepository(
            app,
            component.libraryRepositoryProvider.get() as LibraryRepository,
            component.watchProgressRepositoryProvider.get() as WatchProgressRepository,
            component.listFlowSourceProvider.get() as ListFlowSource,
            component.watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder,
            component.metaRepositoryProvider.get() as TmdbIdService,
        ),
        app,
    )

    /** [clockStep] ms: the main looper's clock runs on while waiting (for calls paced on it). */
    private fun await(vm: LibraryViewModel, what: String, clockStep: Long = 0, predicate: (LibraryUiState) -> Boolean): LibraryUiState {
        // Waits up to 5 s of real time. Each round idles the main looper by clockStep ms, reads
        // uiState and sleeps 10 ms so background work can post back. With a step of 0, only tasks
        // already due are run.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockStep))
            val state = vm.uiState.value
            if (predicate(state)) return state
            // check throws IllegalStateException with the last state in its message, so a timeout
            // shows what the screen held.
            check(System.currentTimeMillis() < deadline) { "library never showed $what: $state" }
            Thread.sleep(10)
        }
    }

    /**
     * Only id, type, title, release year and genres are set. Everything else keeps the
     * LibraryEntryInput defaults.
     */
    private fun input(id: String, type: String, title: String, year: String, genres: List<String>) =
        LibraryEntryInput(id, type, title, releaseInfo = year, genres = genres)

    @Test
    fun addedItemsShowInTheLibrary_andTheSortOptionIsKeptForTheProfile() {
        val repository = component.libraryRepositoryProvider.get() as LibraryRepository
        runBlocking {
            // toggleLibrary adds an item not yet in the library. The same call with the same input
            // removes it, as the end of this test does.
            repository.toggleLibrary(input("tt1", "movie", "Brazil", "1985", listOf("Comedy")), emptySet())
            repository.toggleLibrary(input("tt2", "series", "Andor", "2022", listOf("Drama")), emptySet())
        }
        val vm = viewModel()
        var state = await(vm, "both items") { it.visibleItems.size == 2 }
        assertEquals(LibrarySourceMode.LOCAL, state.sourceMode)
        // The local library keeps its stored order by default: the newest first, with the genres it was added with.
        assertEquals(listOf("tt2", "tt1"), state.visibleItems.map { it.id })
        assertEquals(listOf("Comedy"), state.visibleItems.last().genres)
        // The all tab comes first, followed by one tab per type present.
        assertEquals(listOf("__all__", "movie", "series"), state.availableTypeTabs.map { it.key })
        // The all tab's label carries the number of items, 2 here.
        assertEquals("All (2)", state.availableTypeTabs.first().label)

        // setSortOption re-filters synchronously, so uiState can be read straight after without
        // waiting.
        vm.setSortOption(LibraryListSortOption.ADDED_ASC)
        state = vm.uiState.value
        assertEquals(listOf("tt1", "tt2"), state.visibleItems.map { it.id })
        // The first real change of option brings sortSelectionVersion to 1.
        assertEquals(1L, state.sortSelectionVersion)
        // The same option again only re-applies the filters.
        vm.setSortOption(LibraryListSortOption.ADDED_ASC)
        assertEquals(1L, vm.uiState.value.sortSelectionVersion)
        val prefs = component.provider114.get() as com.sysalin.tv.data.local.LibraryPreferences
        val deadline = System.currentTimeMillis() + 5_000
        // The option is saved for profile 1 asynchronously. The loop idles the main looper, for up
        // to 5 s, until the stored value reads added_asc.
        while (runBlocking { prefs.sortOption(1).first() } != "added_asc") {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "sort option not saved" }
            Thread.sleep(10)
        }
        // A new screen for the profile opens with the saved option.
        val again = viewModel()
        // The new view model has to load both the saved option and the two items before their
        // order can be checked.
        state = await(again, "the saved sort") { it.selectedSortOption == LibraryListSortOption.ADDED_ASC && it.visibleItems.size == 2 }
        assertEquals(listOf("tt1", "tt2"), state.visibleItems.map { it.id })
        // Removing an item takes it off the screen.
        runBlocking { repository.toggleLibrary(input("tt1", "movie", "Brazil", "1985", listOf("Comedy")), emptySet()) }
        // The second toggle of the same input removes the item, and the already open view model
        // picks up the change from the repository.
        state = await(again, "the removal") { it.visibleItems.size == 1 }
        assertEquals("tt2", state.visibleItems.single().id)
    }

    /**
     * added becomes addedAtEpochMs, which the added sorts use. rating is null unless given.
     */
    private fun entry(id: String, type: String, name: String, year: String?, genres: List<String>, added: Long, rating: Float? = null) =
        LibraryEntry(id, type, name, releaseInfo = year, genres = genres, addedAtEpochMs = added, imdbRating = rating)

    @Test
    fun filtersAndSortOptions() {
        val vm = viewModel()
        val items = listOf(
            entry("a", "movie", "Alien", "1979", listOf("Horror", "Sci-Fi"), 3, 8.5f),
            entry("b", "movie", "blade runner", "1982", listOf("Sci-Fi"), 1, 8.1f),
            entry("c", "series", "Chernobyl", "2019", listOf("Drama"), 2, 9.4f),
            entry("d", "tv_show", "Dark", "2017", listOf("sci-fi", "Drama"), 4),
            entry("e", "movie", "Earth", null, emptyList(), 5, 6.0f),
        )
        // applyFilters works on the state passed in, so base sets items and watched ids directly.
        // Item a is a watched movie and item c a watched series.
        val base = vm.uiState.value.copy(allItems = items, watchedMovieIds = setOf("a"), watchedSeriesIds = setOf("c"))

        // Genre filter matches ignoring case; the year options apply the genre but not the year.
        var state = vm.applyFilters(base.copy(selectedGenre = "SCI-FI"))
        // SCI-FI matches Sci-Fi on a and b and the lower-case sci-fi on d.
        assertEquals(listOf("a", "b", "d"), state.visibleItems.map { it.id })
        // Years are offered newest first: 2017, 1982 and 1979 from d, b and a. e has no year, and
        // c is not sci-fi.
        assertEquals(listOf("2017", "1982", "1979"), state.availableYears.map { it.key })
        // Genre counts keep the written case apart and are ordered by count, then name.
        assertEquals(listOf("Drama" to 2, "Sci-Fi" to 2, "Comedy" to 0).take(2), state.availableGenres.take(2).map { it.key to it.count })
        // The lower-case sci-fi of d is counted on its own, 1.
        assertTrue(state.availableGenres.any { it.key == "sci-fi" && it.count == 1 })

        // Year filter; an entry with no year never matches one.
        state = vm.applyFilters(base.copy(selectedYear = "1982"))
        // Only b is from 1982.
        assertEquals(listOf("b"), state.visibleItems.map { it.id })
        // Drama in 1982 matches nothing: neither is offered any more, so both are cleared. This pass
        // still filters by them, the next one shows everything.
        state = vm.applyFilters(base.copy(selectedGenre = "Drama", selectedYear = "1982"))
        assertNull(state.selectedYear)
        assertNull(state.selectedGenre)
        assertEquals(emptyList<String>(), state.visibleItems.map { it.id })
        assertEquals(5, vm.applyFilters(state).visibleItems.size)
        // A year that is still offered with the genre stays selected.
        state = vm.applyFilters(base.copy(selectedGenre = "Drama", selectedYear = "2019"))
        // c is Drama from 2019, so 2019 is still offered with Drama and stays selected.
        assertEquals("2019", state.selectedYear)
        assertEquals(listOf("c"), state.visibleItems.map { it.id })

        // Type tabs: known types first, others after; "tv_show" reads "Tv Show". Counts follow genre and year.
        state = vm.applyFilters(base.copy(selectedGenre = "Drama"))
        // A movie tab appears even though no Drama movie exists. The tab list covers the types of
        // all items, while the counts follow the filters.
        assertEquals(listOf("__all__", "movie", "series", "tv_show"), state.availableTypeTabs.map { it.key })
        // All (2) counts c and d, Series (1) is c and Tv Show (1) is d.
        assertEquals(listOf("All (2)", "Movie (0)", "Series (1)", "Tv Show (1)"), state.availableTypeTabs.map { it.label })
        state = vm.applyFilters(base.copy(selectedTypeTab = LibraryTypeTab("movie", "Movie")))
        // The three items typed movie are a, b and e.
        assertEquals(listOf("a", "b", "e"), state.visibleItems.map { it.id })

        // Watched filter: movies by the watched movie ids, other types by the watched series ids.
        state = vm.applyFilters(base.copy(selectedWatchedFilter = LibrarySource.WATCHED))
        // a is in the watched movie ids and c in the watched series ids.
        assertEquals(listOf("a", "c"), state.visibleItems.map { it.id })
        state = vm.applyFilters(base.copy(selectedWatchedFilter = LibrarySource.UNWATCHED))
        // d is a tv_show that is not in the watched series ids, so it counts as unwatched, like b
        // and e.
        assertEquals(listOf("b", "d", "e"), state.visibleItems.map { it.id })

        fun sorted(option: LibraryListSortOption) = vm.applyFilters(base.copy(selectedSortOption = option)).visibleItems.map { it.id }
        // DEFAULT keeps the order of allItems.
        assertEquals(listOf("a", "b", "c", "d", "e"), sorted(LibraryListSortOption.DEFAULT))
        // The added values are a 3, b 1, c 2, d 4 and e 5, so descending gives e, d, a, c, b.
        assertEquals(listOf("e", "d", "a", "c", "b"), sorted(LibraryListSortOption.ADDED_DESC))
        assertEquals(listOf("b", "c", "a", "d", "e"), sorted(LibraryListSortOption.ADDED_ASC))
        // Ratings 9.4 (c), 8.5 (a), 8.1 (b) and 6.0 (e) come in order. d has no rating and goes
        // last.
        assertEquals(listOf("c", "a", "b", "e", "d"), sorted(LibraryListSortOption.RATING_DESC))
        // Years 1979, 1982, 2017 and 2019 come in order, and e with no year goes last.
        assertEquals(listOf("a", "b", "d", "c", "e"), sorted(LibraryListSortOption.YEAR_ASC))
        // Title sorts ignore case.
        assertEquals(listOf("a", "b", "c", "d", "e"), sorted(LibraryListSortOption.TITLE_ASC))
        // The lower-case title of b still lands in fourth place, so descending is the exact
        // reverse of ascending.
        assertEquals(listOf("e", "d", "c", "b", "a"), sorted(LibraryListSortOption.TITLE_DESC))
    }

    @Test
    fun theUnknownTypeTabShowsTheEntriesWithABlankType() {
        val vm = viewModel()
        // Entry x has a type of a single space, which counts as blank.
        val base = vm.uiState.value.copy(allItems = listOf(entry("a", "movie", "Alien", "1979", emptyList(), 1), entry("x", " ", "Home Video", null, emptyList(), 2)))
        // Blank types are grouped under the tab key unknown, and its label carries the count.
        val unknown = vm.applyFilters(base).availableTypeTabs.single { it.key == "unknown" }
        assertEquals("Unknown (1)", unknown.label)
        assertEquals(listOf("x"), vm.applyFilters(base.copy(selectedTypeTab = unknown)).visibleItems.map { it.id })
    }

    @Test
    fun listSourcesShowTheSelectedListInTheServiceOrder() {
        val vm = viewModel()
        val onA = setOf("trakt:a")
        val items = listOf(
            entry("x", "movie", "Xanadu", "1980", emptyList(), 1).copy(listIds = onA, listRanks = mapOf("trakt:a" to 2)),
            entry("y", "movie", "Yojimbo", "1961", emptyList(), 3).copy(listIds = onA, listRanks = mapOf("trakt:a" to 1)),
            entry("z", "movie", "Zodiac", "2007", emptyList(), 2).copy(listIds = onA),
            entry("w", "movie", "Wall-E", "2008", emptyList(), 4).copy(listIds = setOf("trakt:b")),
        )
        // In a list source, only items whose listIds contain selectedListKey are shown. w is on
        // trakt:b only.
        val base = vm.uiState.value.copy(sourceMode = LibrarySourceMode.TRAKT, selectedListKey = "trakt:a", allItems = items)
        // Only the list's entries; by default in list rank, unranked last.
        assertEquals(listOf("y", "x", "z"), vm.applyFilters(base).visibleItems.map { it.id })
        // The service's own order for this source, list and sort wins over the local one ...
        val order = LibraryProviderOrder(
            LibrarySourceMode.TRAKT, "trakt:a", LibraryListSortOption.ADDED_DESC, linkedMapOf("z" to 0, "x" to 1, "y" to 2),
        )
        val ordered = base.copy(selectedSortOption = LibraryListSortOption.ADDED_DESC, providerSortOrder = order)
        // The map's positions z 0, x 1, y 2 override the local added-descending order y, z, x.
        assertEquals(listOf("z", "x", "y"), vm.applyFilters(ordered).visibleItems.map { it.id })
        // ... but not for another sort option or list, and never for the title sorts.
        assertEquals(listOf("x", "z", "y"), vm.applyFilters(ordered.copy(selectedSortOption = LibraryListSortOption.ADDED_ASC)).visibleItems.map { it.id })
        // The order belongs to trakt:b, so the local added-descending order applies: y 3, z 2, x
        // 1.
        assertEquals(listOf("y", "z", "x"), vm.applyFilters(ordered.copy(providerSortOrder = order.copy(sortOption = LibraryListSortOption.ADDED_DESC, listKey = "trakt:b"))).visibleItems.map { it.id })
        // Even with an order for TITLE_ASC, the titles are sorted alphabetically: x, y, z.
        assertEquals(listOf("x", "y", "z"), vm.applyFilters(ordered.copy(selectedSortOption = LibraryListSortOption.TITLE_ASC, providerSortOrder = order.copy(sortOption = LibraryListSortOption.TITLE_ASC))).visibleItems.map { it.id })
    }

    @Test
    fun customPosterPatternAppliesOnlyWhenTheLibraryScreenIsEnabled() {
        val vm = viewModel()
        // The state's default enabled screens let the pattern apply. The second case replaces them
        // with HOME only.
        val base = vm.uiState.value.copy(
            allItems = listOf(entry("tt9", "tv", "Show", "2000", emptyList(), 1).copy(poster = "p.jpg")),
            customPosterUrlPattern = "https://posters.example/{imdb}/{type}/{shape}.jpg",
        )
        val entry = vm.applyFilters(base).visibleItems.single()
        // The item's tv type is written as series in the URL. The {imdb} placeholder takes the
        // item id, and {shape} becomes poster or landscape for the two images.
        assertEquals("https://posters.example/tt9/series/poster.jpg", entry.poster)
        assertEquals("https://posters.example/tt9/series/landscape.jpg", entry.landscapePoster)
        // The stored poster is kept as rawPosterUrl, and the item's own type stays tv.
        assertEquals("p.jpg", entry.rawPosterUrl)
        assertEquals("tv", entry.type)
        // With the library screen left out of the enabled screens, the stored poster is shown
        // unchanged.
        val off = vm.applyFilters(base.copy(customPosterEnabledScreens = setOf("HOME"))).visibleItems.single()
        assertEquals("p.jpg", off.poster)
    }

    /**
     * Each file name serves as both file id and file name. The second argument is the provider id
     * with its first letter upper-cased.
     */
    private fun cloudItem(provider: String, id: String, name: String, kind: pellefen.mapping.ProviderItemKind2, vararg files: String) =
        pellefen.mapping.CatalogItem(
            provider, provider.replaceFirstChar { it.uppercase() }, id, kind, name, null, null, null,
            files.map { pellefen.mapping.CardData(it, it, null, "video/mp4", true, null) },
        )

    @Test
    fun cloudLibraryFiltersByAccountTypeAndSearch() {
        val vm = viewModel()
        // Account rd has a torrent item and a web item. Account tb has one torrent item holding
        // two files.
        val section = pellefen.mapping.LibrarySection(
            listOf(
                pellefen.mapping.CloudLibraryGroup("rd", "Rd", listOf(
                    cloudItem("rd", "1", "Big Buck Bunny", pellefen.mapping.ProviderItemKind2.Torrent, "bbb.mkv"),
                    cloudItem("rd", "2", "Sintel", pellefen.mapping.ProviderItemKind2.Web, "sintel-trailer.mp4"),
                )),
                pellefen.mapping.CloudLibraryGroup("tb", "Tb", listOf(
                    cloudItem("tb", "3", "Tears of Steel", pellefen.mapping.ProviderItemKind2.Torrent, "tos.mkv", "extras/bunny-cut.mp4"),
                )),
            )
        )
        val base = vm.uiState.value.copy(cloudLibrary = section)
        // buildLibraryState derives the cloud lists from the copied state without touching any
        // repository.
        var state = vm.buildLibraryState(base)
        assertEquals(listOf("1", "2", "3"), state.visibleCloudItems.map { it.id })
        // Accounts by name; types by count, then label.
        assertEquals(listOf("rd" to 2, "tb" to 1), state.availableCloudProviders.map { it.key to it.count })
        // Torrent counts 2 (items 1 and 3) and Web counts 1, so Torrent comes first.
        assertEquals(listOf("Torrent" to 2, "Web" to 1), state.availableCloudTypes.map { it.key to it.count })
        // The type options follow the account choice.
        state = vm.buildLibraryState(base.copy(selectedCloudProviderId = "tb"))
        assertEquals(listOf("3"), state.visibleCloudItems.map { it.id })
        assertEquals(listOf("Torrent"), state.availableCloudTypes.map { it.key })
        // A type the chosen account has none of is dropped from the selection (it still filters this pass).
        state = vm.buildLibraryState(base.copy(selectedCloudProviderId = "tb", selectedCloudType = pellefen.mapping.ProviderItemKind2.Web))
        assertEquals(emptyList<String>(), state.visibleCloudItems.map { it.id })
        assertNull(state.selectedCloudType)
        // The search matches item names and file names, ignoring case.
        state = vm.buildLibraryState(base.copy(cloudSearchQuery = "  BUNNY "))
        assertEquals(listOf("1", "3"), state.visibleCloudItems.map { it.id })
    }

    @Test
    fun aCloudFileResolvesToItsLink_oneFileAtATime() {
        val vm = viewModel()
        val item = cloudItem("rd", "1", "Big Buck Bunny", pellefen.mapping.ProviderItemKind2.Torrent)
        val ready = pellefen.mapping.CardData("f1", "bbb.mkv", null, "video/x-matroska", true, "http://127.0.0.1:1/bbb.mkv")
        val resolved = ArrayList<String>()
        // While another file resolves, a new request is ignored.
        vm._uiState.value = vm._uiState.value.copy(resolvingCloudFileKey = "1:other")
        vm.resolveStream(item, ready) { resolved.add(it) }
        // Idling runs any posted work, and the callback is still not called.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), resolved)

        vm._uiState.value = vm._uiState.value.copy(resolvingCloudFileKey = null)
        vm.resolveStream(item, ready) { resolved.add(it) }
        // The file already carries a streamUrl, which is handed to the callback. The key is
        // cleared afterwards.
        await(vm, "the resolved link") { resolved.isNotEmpty() && it.resolvingCloudFileKey == null }
        assertEquals(listOf("http://127.0.0.1:1/bbb.mkv"), resolved)
        // A file without a link, from an account the library does not have: the play-failed message.
        vm.resolveStream(item, ready.copy(fileId = "f2", streamUrl = null)) { resolved.add(it) }
        // The failure sets errorMessage to the play-failed string and clears the key. The callback
        // is not called, so resolved keeps its single link.
        val failed = await(vm, "the failure") { it.errorMessage != null && it.resolvingCloudFileKey == null }
        assertEquals(app.getString(com.sysalin.livetv.R.string.cloud_library_play_failed), failed.errorMessage)
        assertEquals(1, resolved.size)
    }

    @Test
    fun withTheTraktSourceTheLibraryShowsTheTraktWatchlist() {
        val trakt = TraktServerStub()
        // The finally block stops the server even when an assertion or the sign-in fails.
        startTrakt(trakt)
        try {
            trakt.addListItem("users/alice/lists/watchlist", "movie", "Heat", 1995, "tt0113277")
            trakt.addListItem("users/alice/lists/watchlist", "show", "Severance", 2022, "tt11280740")
            signInTrakt(trakt, "alice")
            val settings = component.provider117.get() as ListSettingsEntity
            // Storing TRAKT as profile 1's source mode makes the library read from Trakt.
            runBlocking { settings.dataStoreFor(1).edit { it[settings.sourceModeKey] = LibrarySourceMode.TRAKT.name } }
            val state = await(viewModel(), "the Trakt watchlist") { it.sourceMode == LibrarySourceMode.TRAKT && it.visibleItems.size == 2 }
            // The watchlist is the list selected by default.
            assertEquals("trakt:watchlist", state.selectedListKey)
            // Trakt's show type appears as series.
            assertEquals(listOf("tt0113277" to "movie", "tt11280740" to "series"), state.visibleItems.map { it.id to it.type })
            // The detail screen's library state reads the same watchlist.
            val repository = component.libraryRepositoryProvider.get() as LibraryRepository
            // The id is given in upper case, so the membership check ignores the case of the IMDb
            // id.
            assertTrue(runBlocking { repository.isInLibrary("TT0113277", "movie").first() })
            // A refresh that Trakt refuses fails and keeps the list read before.
            trakt.clients.clear()
            assertTrue(runCatching { runBlocking { repository.syncCurrentProvider() } }.isFailure)
            // The two items read before are still in libraryItems after the failed sync.
            assertEquals(2, runBlocking { repository.libraryItems.first() }.size)
        } finally {
            trakt.stop()
        }
    }

    /** A tracking service with personal lists that records the order it is sent. */
    private class ListService : TrackingProviderRegistry.Provider, LibraryListProvider {
        /**
         * Holds the last keys passed to reorderLists. The test resets it to empty to detect any
         * later call.
         */
        val order = MutableStateFlow<List<String>>(emptyList())
        override val sourceKey = SourceKey.TRAKT
        override val isConnected: Flow<Boolean> = flowOf(true)
        override val libraryItems: Flow<List<SavedLibraryItem>> = flowOf(emptyList())
        override val isSyncing: Flow<Boolean> = flowOf(false)
        /**
         * One watchlist and three personal lists make the four tabs the view model shows.
         */
        override val listTabs: Flow<List<LibraryListTab>> = flowOf(
            listOf(
                LibraryListTab("trakt:watchlist", "Watchlist", LibraryListTab.Type.WATCHLIST),
                LibraryListTab("trakt:a", "A", LibraryListTab.Type.PERSONAL),
                LibraryListTab("trakt:b", "B", LibraryListTab.Type.PERSONAL),
                LibraryListTab("trakt:c", "C", LibraryListTab.Type.PERSONAL),
            )
        )
        override fun listProvider(): LibraryListProvider = this
        /**
         * Claims every key that starts with trakt:.
         */
        override fun supports(key: String) = key.startsWith("trakt:")
        override suspend fun checkChanges(input: LibraryEntryInput, changes: ListMembershipChanges): String? = null
        override suspend fun applyChanges(input: LibraryEntryInput, changes: ListMembershipChanges, confirmed: Boolean) = Unit
        /**
         * Throws on any call, so a path that asks for membership fails the test.
         */
        override suspend fun getListMembership(input: LibraryEntryInput) = throw UnsupportedOperationException()
        override fun observeIsInLibrary(itemId: String, itemType: String): Flow<Boolean> = flowOf(false)
        override suspend fun sync() = Unit
        override fun toggleMembership(membership: Map<String, Boolean>) = membership
        /**
         * The keys arrive untyped and each is cast to String, which throws for anything else.
         */
        override suspend fun reorderLists(list: MutableList<Any?>): Any {
            order.value = list.map { it as String }
            return Unit
        }
        override suspend fun deleteList(s: String): Any = Unit
        override suspend fun updateList(s: String, s1: String, s2: String, p: LibraryListPrivacy): Any = Unit
        /**
         * Each creation is recorded as name|description|privacy.
         */
        val created = mutableListOf<String>()
        override suspend fun createList(s: String, s1: String, p: LibraryListPrivacy): Any {
            created += "$s|$s1|$p"
            return Unit
        }
        override fun getCapabilities() = AccountInfo(LibraryListPrivacy.entries, true, true)
    }

    @Test
    fun movingAPersonalListChangesItsPlaceAtTheService() {
        val service = ListService()
        val registry = TrackingProviderRegistry(listOf(service))
        val settings = component.provider117.get() as ListSettingsEntity
        runBlocking { settings.dataStoreFor(1).edit { it[settings.sourceModeKey] = LibrarySourceMode.TRAKT.name } }
        // Built by hand so that the repository uses the registry holding ListService rather than
        // the component's providers.
        val repository = LibraryRepositoryImpl(
            app,
            component.provider103.get() as FetchRepository,
            settings,
            component.provider118.get() as LibrarySyncService,
            component.provider69.get() as AuthManager,
            component.listFlowSourceProvider.get() as ListFlowSource,
            registry,
            component.provider64.get() as ProfileManager,
        )
        val vm = viewModel(repository, registry)
        // Waits for all four tabs from ListService and for the tracking account to count as signed
        // in.
        await(vm, "the service's lists") { it.sourceMode == LibrarySourceMode.TRAKT && it.isTrackingAuthenticated && it.listTabs.size == 4 }
        // The manage-lists dialog is open on B.
        vm.pendingKey = LibraryRefreshKey(1, LibrarySourceMode.TRAKT)
        vm._uiState.value = vm._uiState.value.copy(isListEditorReady = true, manageSelectedListKey = "trakt:b")

        // true moves the selected list up, so B goes before A. Only the personal lists are sent;
        // the watchlist is not part of the order.
        vm.moveListTab(true)
        await(vm, "the new order") { !it.pendingOperation }
        assertEquals(listOf("trakt:b", "trakt:a", "trakt:c"), service.order.value)
        // The tabs follow the new order, with the watchlist still first.
        assertEquals(listOf("trakt:watchlist", "trakt:b", "trakt:a", "trakt:c"), vm.uiState.value.listTabs.map { it.key })
        assertEquals(app.getString(com.sysalin.livetv.R.string.library_list_order_updated), vm.uiState.value.transientMessage)

        // B is first now: moving it up again does nothing.
        service.order.value = emptyList()
        // B is already first among the personal lists, so no reorder is sent and order stays
        // empty.
        vm.moveListTab(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), service.order.value)
        // A closed dialog drops the request.
        vm.clearPending()
        // After clearPending, a move is dropped without any call to the service.
        vm.moveListTab(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), service.order.value)
    }

    @Test
    fun theListEditorCreatesAPersonalListAtTheService_aBlankNameIsRefused() {
        val service = ListService()
        val registry = TrackingProviderRegistry(listOf(service))
        val settings = component.provider117.get() as ListSettingsEntity
        runBlocking { settings.dataStoreFor(1).edit { it[settings.sourceModeKey] = LibrarySourceMode.TRAKT.name } }
        val repository = LibraryRepositoryImpl(
            app,
            component.provider103.get() as FetchRepository,
            settings,
            component.provider118.get() as LibrarySyncService,
            component.provider69.get() as AuthManager,
            component.listFlowSourceProvider.get() as ListFlowSource,
            registry,
            component.provider64.get() as ProfileManager,
        )
        val vm = viewModel(repository, registry)
        // Also waits for listManagement to be set before the editor actions are used.
        await(vm, "the service's lists") { it.sourceMode == LibrarySourceMode.TRAKT && it.isTrackingAuthenticated && it.listManagement != null }
        // The numbered actions run as 14, then 16, then a name is typed, then 21. With only spaces
        // as the name, 21 shows the name-required error and nothing reaches the service.
        ViewModelActionRef(vm, 14)()
        assertEquals("trakt:a", vm.uiState.value.manageSelectedListKey)
        ViewModelActionRef(vm, 16)()
        vm.onListNameChange("  ")
        ViewModelActionRef(vm, 21)()
        assertEquals(app.getString(com.sysalin.livetv.R.string.library_error_list_name_required), vm.uiState.value.errorMessage)
        assertEquals(emptyList<String>(), service.created)

        vm.onListNameChange("Noir")
        vm.onListDescriptionChange("Films")
        // Privacy is given as a lower-case string and reaches the service as PUBLIC.
        vm.onListPrivacyChange("public")
        ViewModelActionRef(vm, 21)()
        // listEditorState returns to null once the creation has finished.
        await(vm, "the list created") { !it.pendingOperation && it.listEditorState == null }
        assertEquals(listOf("Noir|Films|PUBLIC"), service.created)
        assertEquals(app.getString(com.sysalin.livetv.R.string.library_list_created), vm.uiState.value.transientMessage)
    }

    @Test
    fun withTheTraktSourceAddingAndRemovingATitleWritesTheTraktWatchlist() {
        val trakt = TraktServerStub()
        startTrakt(trakt)
        try {
            val watchlist = "users/bob/lists/watchlist"
            trakt.addListItem(watchlist, "movie", "Heat", 1995, "tt0113277")
            signInTrakt(trakt, "bob")
            val settings = component.provider117.get() as ListSettingsEntity
            runBlocking { settings.dataStoreFor(1).edit { it[settings.sourceModeKey] = LibrarySourceMode.TRAKT.name } }
            val vm = viewModel()
            await(vm, "the Trakt watchlist") { it.sourceMode == LibrarySourceMode.TRAKT && it.visibleItems.size == 1 }
            // Reads the IMDb ids on the watchlist in order. Each item's ids sit under the object
            // named by its own type.
            fun onTrakt() = trakt.listItems[watchlist].orEmpty().map { it.getJSONObject(it.getString("type")).getJSONObject("ids").optString("imdb") }

            // The library's add puts the title on the Trakt watchlist, and the library reads it back from there.
            val repository = component.libraryRepositoryProvider.get() as LibraryRepository
            val matrix = input("tt0133093", "movie", "The Matrix", "1999", emptyList())
            // With the Trakt source, the toggle writes to the Trakt watchlist, and the new title
            // is appended after the existing one.
            runBlocking { repository.toggleLibrary(matrix, emptySet()) }
            assertEquals(listOf("tt0113277", "tt0133093"), onTrakt())
            var state = await(vm, "the added title") { it.visibleItems.size == 2 }
            assertEquals("The Matrix" to "movie", state.visibleItems.single { it.id == "tt0133093" }.let { it.name to it.type })
            assertTrue(runBlocking { repository.isInLibrary("tt0133093", "movie").first() })

            // The same toggle again takes it off.
            runBlocking { repository.toggleLibrary(matrix, emptySet()) }
            assertEquals(listOf("tt0113277"), onTrakt())
            state = await(vm, "the removal") { it.visibleItems.size == 1 }
            assertEquals("tt0113277", state.visibleItems.single().id)

            // A change Trakt refuses fails and leaves the watchlist as it was.
            trakt.clients.clear()
            // This toggle would add the title again. It fails, and the watchlist keeps only the
            // first movie.
            assertTrue(runCatching { runBlocking { repository.toggleLibrary(matrix, emptySet()) } }.isFailure)
            assertEquals(listOf("tt0113277"), onTrakt())
        } finally {
            trakt.stop()
        }
    }

    @Test
    fun withTheTraktSourceTheLibraryListsTheTraktListsAndTheEditorCreatesOneThere() {
        val trakt = TraktServerStub()
        startTrakt(trakt)
        try {
            // A personal list with id 7 exists on the server before sign-in.
            trakt.addUserList("carol", 7, "Heists")
            signInTrakt(trakt, "carol")
            val settings = component.provider117.get() as ListSettingsEntity
            runBlocking { settings.dataStoreFor(1).edit { it[settings.sourceModeKey] = LibrarySourceMode.TRAKT.name } }
            val vm = viewModel()
            // The tabs are the watchlist followed by the personal lists.
            await(vm, "the Trakt lists") { it.listTabs.map { tab -> tab.title } == listOf("Watchlist", "Heists") && it.listManagement != null }

            // The list editor creates the list at Trakt, and the library lists it after the others.
            ViewModelActionRef(vm, 14)()
            ViewModelActionRef(vm, 16)()
            vm.onListNameChange("Noir")
            vm.onListPrivacyChange("public")
            ViewModelActionRef(vm, 21)()
            // The paced Trakt call waits out its interval on the main looper's clock.
            val state = await(vm, "the new list", clockStep = 10) { !it.pendingOperation && it.listTabs.size == 3 }
            assertEquals(listOf("Heists", "Noir"), state.listTabs.drop(1).map { it.title })
            // The earlier list reads private and the new one public, as chosen in the editor.
            assertEquals(listOf("Heists|private", "Noir|public"), trakt.userLists["carol"]!!.map { it.getString("name") + "|" + it.getString("privacy") })

            // Order, update and delete go to Trakt first, then to the library's tabs.
            val repository = component.libraryRepositoryProvider.get() as LibraryRepository
            fun onTrakt() = trakt.userLists["carol"]!!.map { it.getString("name") }
            // Personal lists are keyed personal: plus their server id. The new list has id 8, and
            // this call moves it before list 7.
            runBlocking { repository.reorderLists(arrayListOf("personal:8", "personal:7"), LibrarySourceMode.TRAKT) }
            assertEquals(listOf("Noir", "Heists"), onTrakt())
            runBlocking { repository.updateList("personal:8", "Noir films", null, LibraryListPrivacy.PRIVATE, LibrarySourceMode.TRAKT) }
            runBlocking { repository.deleteList("personal:7", LibrarySourceMode.TRAKT) }
            // After the rename and the deletion, only the renamed list is left on the server.
            assertEquals(listOf("Noir films"), onTrakt())
            // The open view model's tabs follow the repository's changes without any further
            // action.
            await(vm, "the lists changed") { it.listTabs.map { tab -> tab.title } == listOf("Watchlist", "Noir films") }
        } finally {
            trakt.stop()
        }
    }

    /** A shown error stays 2.8 s and a notice 2.2 s: the first-commit StateCollectorLambda kinds 8 and 9 clear them. */
    @Test
    fun anErrorGoesAfter2800Ms_aNoticeAfter2200Ms() {
        val vm = viewModel()
        fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
        // showError puts the text into transientMessage, and a task timed on the main looper's
        // clock clears it.
        vm.showError("Broken")
        // At 2799 ms the message is still shown. One more millisecond reaches 2800 and clears it.
        idle(2799)
        assertEquals("Broken", vm.uiState.value.transientMessage)
        idle(1)
        assertNull(vm.uiState.value.transientMessage)

        LibraryViewModel.showNotice(vm, "Saved")
        // At 2199 ms the notice is still shown. The 2200th millisecond clears it.
        idle(2199)
        assertEquals("Saved", vm.uiState.value.transientMessage)
        idle(1)
        assertNull(vm.uiState.value.transientMessage)
    }
}
