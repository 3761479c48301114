/*
 * Exercises SearchViewModel built from the real graph against a stub addon server, with one
 * searching addon and one browsing addon installed before each test. Tests feed events through
 * handleEvent or call companion helpers, then pump the main looper until the state matches. The
 * requests the stub logs show which addons were asked and with what query. Later view models check
 * which state carries over between sessions.
 */
package app.search

import android.os.Looper
import app.playback2.AddonRepositoryImpl
import app.sidebar.ProviderFactory
import app.sidebar.ServiceComponent
import java.time.Duration
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        // "finder" can search; "browse" only lists (no search extra) and must never be asked.
        server.addAddon("finder", name = "Finder").catalogs +=
            AddonServerStub.Catalog("movie", "find", "Find", extras = listOf("search"), requiredExtras = listOf("search")).also {
                // Abyss and Cabin contain ab and Zodiac does not; the tests rely on this split.
                it.items += AddonServerStub.Item("tt1", "movie", "Abyss")
                it.items += AddonServerStub.Item("tt2", "movie", "Cabin")
                it.items += AddonServerStub.Item("tt3", "movie", "Zodiac")
            }
        val browse = server.addAddon("browse", name = "Browse")
        // Two genres with one item each let the genre filter be checked.
        browse.catalogs += AddonServerStub.Catalog("movie", "top", "Top", extras = listOf("genre"), genres = listOf("Drama", "Comedy")).also {
            it.items += AddonServerStub.Item("tt10", "movie", "Abba Story", genres = listOf("Drama"))
            it.items += AddonServerStub.Item("tt11", "movie", "Laughs", genres = listOf("Comedy"))
        }
        // A series catalog without extras, selected later to switch the discover type.
        browse.catalogs += AddonServerStub.Catalog("series", "new", "New").also {
            it.items += AddonServerStub.Item("tt20", "series", "Show")
        }
        runBlocking {
            val addons = component().provider131.get() as AddonRepositoryImpl
            addons.installAddon(server.manifestUrl("finder"))
            addons.installAddon(server.manifestUrl("browse"))
        }
    }

    @After
    fun tearDown() = server.stop()

    /** A new view model as the graph builds it (id 133). */
    private fun viewModel(): SearchViewModel = ProviderFactory<SearchViewModel>(component(), 133).get()

    /**
     * Each round idles the main looper by 10 ms of simulated time and then tests the condition.
     * After 5 s of wall time it fails with IllegalStateException, and otherwise it sleeps 10 ms so
     * background network work can progress.
     */
    private fun await(vm: SearchViewModel, condition: (SearchUiState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            // The main looper's clock moves with the wait, so the 350 ms search delay runs out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition(vm.state.value)) return
            check(System.currentTimeMillis() < deadline) { "state not reached: ${vm.state.value}" }
            Thread.sleep(10)
        }
    }

    /**
     * Pumps the looper for a fixed wall-clock time with no condition, so any late request or
     * result has a chance to appear before the test checks that it is absent.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun searchRequests() = server.requests.filter { "search=" in it }

    @Test
    fun typedQuery_asksOnlyAddonsWithTheSearchExtra_afterTheWait() {
        val vm = viewModel()
        vm.handleEvent(QueryChanged("ab"))
        // Nothing is asked before the 350 ms wait is over.
        shadowOf(Looper.getMainLooper()).idle()
        // idle() runs only what is due now, so the delayed search has not started yet.
        assertTrue(searchRequests().none { it.startsWith("/finder/catalog/movie/find/") })
        await(vm) { it.catalogRows.isNotEmpty() && !it.isSearching }
        val rows = vm.state.value.catalogRows
        // Only the searching addon's catalog forms a row.
        assertEquals(listOf("find"), rows.map { it.catalogId })
        assertEquals(listOf("Abyss", "Cabin"), rows[0].items.map { it.name })
        assertEquals("ab", vm.state.value.submittedQuery)
        assertTrue(searchRequests().isNotEmpty())
        assertTrue(searchRequests().all { it.startsWith("/finder/") })
    }

    @Test
    fun typedQuery_suggestsNamesThroughTheCatalogTask() {
        val vm = viewModel()
        vm.handleEvent(QueryChanged("ab"))
        await(vm) { it.suggestions.isNotEmpty() }
        // Checks inclusion only, not order or size.
        assertTrue(vm.state.value.suggestions.containsAll(listOf("Abyss", "Cabin")))
    }

    @Test
    fun queryUnderTwoCharacters_asksNoAddonAndClearsRows() {
        val vm = viewModel()
        vm.handleEvent(QueryChanged("ab"))
        await(vm) { it.catalogRows.isNotEmpty() }
        val before = searchRequests().size
        vm.handleEvent(QueryChanged("a"))
        // 600 ms is longer than the 350 ms wait, so a delayed search would already have been sent.
        settle(600)
        assertEquals(before, searchRequests().size)
        assertTrue(vm.state.value.catalogRows.isEmpty())
        // A short query also resets the submitted query to empty.
        assertEquals("", vm.state.value.submittedQuery)
        // A lone space sends nothing either.
        vm.handleEvent(QueryChanged(" "))
        settle(400)
        assertEquals(before, searchRequests().size)
    }

    @Test
    fun newerQuery_replacesTheOlderQuerysResults() {
        val vm = viewModel()
        // Two searches back to back: the first one's answers must not reach the rows.
        SearchViewModel.performSearch(vm, "ab")
        SearchViewModel.performSearch(vm, "zod")
        await(vm) { it.submittedQuery == "zod" && !it.isSearching && it.catalogRows.isNotEmpty() }
        // Gives a late answer to the first search time to arrive; the rows must still hold only
        // Zodiac.
        settle(300)
        assertEquals(listOf("Zodiac"), vm.state.value.catalogRows.flatMap { r -> r.items.map { it.name } })
        // Typing within the wait asks only for the last text.
        vm.handleEvent(QueryChanged("ca"))
        vm.handleEvent(QueryChanged("cab"))
        await(vm) { it.submittedQuery == "cab" && !it.isSearching && it.catalogRows.isNotEmpty() }
        assertEquals(listOf("Cabin"), vm.state.value.catalogRows.flatMap { r -> r.items.map { it.name } })
        // Request paths end in search=<query>.json, so this finds no request for the intermediate
        // text.
        assertFalse(server.requests.any { it.endsWith("search=ca.json") })
    }

    @Test
    fun submittedQuery_isKeptInRecentSearches_andCanBeRemoved() {
        val vm = viewModel()
        vm.handleEvent(QueryChanged("cab"))
        await(vm) { it.catalogRows.isNotEmpty() && !it.isSearching }
        // Submitting adds the current query to recent searches.
        vm.handleEvent(SubmitSearch)
        await(vm) { it.recentSearches == listOf("cab") }
        // A second view model (a later session) sees the same history.
        val later = viewModel()
        await(later) { it.recentSearches == listOf("cab") }
        // Removal matches the stored entry regardless of case.
        later.handleEvent(RemoveRecentSearch("CAB"))
        await(later) { it.recentSearches.isEmpty() }
    }

    @Test
    fun discoverSelection_isKeptBetweenSessions_andGenreFiltersThePage() {
        val vm = viewModel()
        // Starts loading the discover catalogs and their first page.
        vm.loadInitialRows()
        await(vm) { it.discoverInitialized && !it.discoverLoading && it.discoverResults.isNotEmpty() }
        // Search-only catalogs are not browsable; the first browsable catalog is selected.
        assertEquals(listOf("top", "new"), vm.state.value.discoverCatalogs.map { it.catalogId })
        assertEquals("top", vm.state.value.discoverCatalogs.first { it.key == vm.state.value.selectedDiscoverCatalogKey }.catalogId)
        // The genres come from the stub catalog in their declared order.
        assertEquals(listOf("Drama", "Comedy"), vm.state.value.discoverCatalogs[0].genres)
        vm.handleEvent(SelectDiscoverGenre("Comedy"))
        await(vm) { it.selectedDiscoverGenre == "Comedy" && !it.discoverLoading && it.discoverResults.isNotEmpty() }
        // Comedy narrows the top catalog to its one comedy item.
        assertEquals(listOf("Laughs"), vm.state.value.discoverResults.map { it.name })

        val seriesKey = vm.state.value.discoverCatalogs.first { it.catalogId == "new" }.key
        vm.handleEvent(SelectDiscoverCatalog(seriesKey))
        await(vm) { it.selectedDiscoverCatalogKey == seriesKey && !it.discoverLoading && it.discoverResults.isNotEmpty() }
        // Selecting a catalog also switches the discover type to that catalog's type.
        assertEquals("series", vm.state.value.selectedDiscoverType)
        assertEquals(listOf("Show"), vm.state.value.discoverResults.map { it.name })
        // Lets pending work after the selection finish before a second view model is built.
        settle(200)

        val later = viewModel()
        later.loadInitialRows()
        await(later) { it.discoverInitialized && !it.discoverLoading }
        // The new view model starts with the catalog and type that the first one chose.
        assertEquals(seriesKey, later.state.value.selectedDiscoverCatalogKey)
        assertEquals("series", later.state.value.selectedDiscoverType)
    }
}
