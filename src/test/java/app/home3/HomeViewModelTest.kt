package app.home3

import android.os.Looper
import app.playback2.AddonRepositoryImpl
import app.playback2.CatalogFlowSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.stableKey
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
class HomeViewModelTest {
    private lateinit var server: AddonServerStub
    private lateinit var top: AddonServerStub.Catalog
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent
    private fun addons() = component().provider131.get() as AddonRepositoryImpl
    private fun layout() = component().provider197.get() as LayoutPreferenceDataStore

    @Before
    fun setUp() {
        server = AddonServerStub()
        val movies = server.addAddon("movies", name = "Movie Addon")
        top = AddonServerStub.Catalog("movie", "top", "Top", extras = listOf("skip"))
        repeat(130) { i -> top.items += AddonServerStub.Item("tt$i", "movie", "Film $i") }
        movies.catalogs += top
        // A search-only catalog is no home row.
        movies.catalogs += AddonServerStub.Catalog("movie", "find", "Find", extras = listOf("search"), requiredExtras = listOf("search"))
        server.addAddon("series", name = "Series Addon").catalogs +=
            AddonServerStub.Catalog("series", "new", "New").also { it.items += AddonServerStub.Item("tt900", "series", "Show") }
    }

    @After
    fun tearDown() = server.stop()

    private fun install(vararg keys: String) = runBlocking {
        for (key in keys) addons().installAddon(server.manifestUrl(key))
    }

    private fun viewModel() =
        HomeViewModel(app, addons(), component().provider205.get() as CatalogFlowSource, layout())

    private fun await(vm: HomeViewModel, condition: (HomeUiState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(vm.uiState.value)) return
            check(System.currentTimeMillis() < deadline) { "state not reached: ${vm.uiState.value}" }
            Thread.sleep(10)
        }
    }

    /** Refreshes and waits until the refresh's catalog requests were answered and applied. */
    private fun refresh(vm: HomeViewModel) {
        val before = server.requests.size
        vm.refreshHome()
        await(vm) { server.requests.size > before && !it.isLoading && vm.activeLoadCount == 0 }
    }

    @Test
    fun homeLoad_yieldsOneRowPerHomeCatalogWithItsFirstPage() {
        install("movies", "series")
        val vm = viewModel()
        await(vm) { !it.isLoading }
        val rows = vm.uiState.value.catalogRows
        assertEquals(listOf("top", "new"), rows.map { it.catalogId })
        assertEquals((0 until 100).map { "Film $it" }, rows[0].items.map { it.name })
        assertTrue(rows[0].hasMore)
        assertEquals(100, rows[0].nextSkip)
        assertFalse(rows[1].hasMore)
        assertEquals(listOf("Show"), rows[1].items.map { it.name })
        // The hero shows the first row's items.
        assertEquals((0 until HomeViewModel.HERO_ITEM_COUNT).map { "tt$it" }, vm.uiState.value.heroItems.map { it.id })
        assertEquals(null, vm.uiState.value.error)
        assertEquals(0, vm.activeLoadCount)
    }

    @Test
    fun loadMore_pagesBySkip_thenRefreshPrependsOnlyNewItems() {
        install("movies")
        val vm = viewModel()
        await(vm) { !it.isLoading && it.catalogRows.isNotEmpty() }
        val key = vm.catalogKey("stub.movies", "movie", "top")
        vm.loadMoreCatalogItems(key)
        await(vm) { it.catalogRows[0].items.size == 130 }
        assertTrue(server.requests.any { it.contains("/catalog/movie/top/skip=100.json") })
        assertFalse(vm.uiState.value.catalogRows[0].hasMore)

        // Two new items at the head of the catalog: a refresh puts just those in front and keeps
        // the items loaded beyond the first page; the skip offset moves by two.
        top.items.add(0, AddonServerStub.Item("tt-new1", "movie", "New 1"))
        top.items.add(0, AddonServerStub.Item("tt-new2", "movie", "New 2"))
        refresh(vm)
        val row = vm.uiState.value.catalogRows[0]
        assertEquals(listOf("tt-new2", "tt-new1", "tt0", "tt1"), row.items.take(4).map { it.id })
        assertEquals("tt129", row.items.last().id)
        assertEquals(132, row.nextSkip)

        // Nothing new: the row stays as it is, items beyond the first page included.
        refresh(vm)
        assertEquals(132, vm.uiState.value.catalogRows[0].items.size)
    }

    @Test
    fun savedCatalogOrder_ordersTheRows() {
        install("movies", "series")
        runBlocking { layout().saveCatalogOrder(listOf("stub.series_series_new", "gone_movie_x")) }
        val vm = viewModel()
        await(vm) { !it.isLoading }
        assertEquals(listOf("new", "top"), vm.uiState.value.catalogRows.map { it.catalogId })
    }

    @Test
    fun noAddons_orAnUnreachableAddon_endTheLoadWithoutRows() {
        val empty = viewModel()
        await(empty) { !it.isLoading }
        assertEquals(HomeViewModel.NO_ADDONS_ERROR, empty.uiState.value.error)

        install("movies", "series")
        server.removeAddon("movies")
        val vm = viewModel()
        await(vm) { !it.isLoading }
        // The failed catalog counts as done; the other one is shown.
        assertEquals(listOf("new"), vm.uiState.value.catalogRows.map { it.catalogId })
        assertEquals(0, vm.activeLoadCount)
    }

    @Test
    fun refresh_holdsBackAMergeInTheFocusedRowUnlessModern_andNeverWipesARow() {
        runBlocking { layout().dataStore.edit { it[layout().homeLayoutKey] = HomeLayout.CLASSIC.name } }
        install("movies")
        val vm = viewModel()
        await(vm) { !it.isLoading && it.catalogRows.isNotEmpty() && it.layout == HomeLayout.CLASSIC }
        vm.pendingFocusKey = vm.uiState.value.catalogRows[0].stableKey()
        top.items.add(0, AddonServerStub.Item("tt-new", "movie", "New"))
        refresh(vm)
        assertEquals("tt0", vm.uiState.value.catalogRows[0].items.first().id)

        // Focus elsewhere: the new item goes in front.
        vm.pendingFocusKey = null
        refresh(vm)
        assertEquals("tt-new", vm.uiState.value.catalogRows[0].items.first().id)

        // An empty answer keeps the items shown.
        top.items.clear()
        refresh(vm)
        assertEquals(101, vm.uiState.value.catalogRows[0].items.size)
    }
}
