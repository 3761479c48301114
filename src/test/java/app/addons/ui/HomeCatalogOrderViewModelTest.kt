/*
 * Tests HomeCatalogOrderViewModel, which lists home catalogs from installed addons, orders them by
 * the saved catalogOrder and writes moves back to the layout store. setUp installs two stub addons
 * straight through the repository. Addon a has a movie, a series and a search-only catalog, and b
 * has one movie catalog, so three of the four catalogs can appear. The first test covers ordering,
 * moving, and hidden state read from the store. The second feeds fixed flows through
 * CollectDispatchFlow to check disabled addons and duplicate keys.
 */
package app.addons.ui

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import app.sync.HomeCatalogSettingsSyncService
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectDispatchFlow
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub

@RunWith(RobolectricTestRunner::class)
class HomeCatalogOrderViewModelTest {
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    /**
     * The same store instance the view model receives, so saves are visible here.
     */
    private val layout get() = component.provider197.get() as LayoutPreferenceDataStore

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("a", name = "Addon A").catalogs += listOf(
            AddonServerStub.Catalog("movie", "top", "Top"),
            AddonServerStub.Catalog("series", "new", "New"),
            AddonServerStub.Catalog("movie", "find", "Find", extras = listOf("search"), requiredExtras = listOf("search")),
        )
        server.addAddon("b", name = "Addon B").catalogs += AddonServerStub.Catalog("movie", "popular", "Popular")
        val repository = component.provider131.get() as AddonRepositoryImpl
        // runBlocking finishes both installs, a then b, before any view model is built.
        runBlocking {
            repository.installAddon(server.manifestUrl("a"))
            repository.installAddon(server.manifestUrl("b"))
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun viewModel() = HomeCatalogOrderViewModel(
        component.provider131.get() as AddonRepositoryImpl,
        component.provider201.get() as CollectionStore,
        layout,
        component.provider202.get() as HomeCatalogSettingsSyncService,
    )

    /**
     * Same polling loop as in the other tests, with a label for the failure message.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "not reached: $what" }
            Thread.sleep(10)
        }
    }

    private fun keys(vm: HomeCatalogOrderViewModel) = vm.uiState.value.items.map { it.key }

    @Test
    fun listsEnabledCatalogsInSavedOrder_moveAndDisableAreSavedAndReadBack() {
        // Saved before the view model exists, so it reads this order on load; "stale_key" matches
        // no catalog.
        runBlocking { layout.saveCatalogOrder(listOf("stub.b_movie_popular", "stale_key", "stub.a_movie_top")) }
        val vm = viewModel()
        await("loaded") { !vm.uiState.value.isLoading }
        // Saved keys first (stale ones dropped), then the unsaved ones; the search-only catalog is left out.
        assertEquals(listOf("stub.b_movie_popular", "stub.a_movie_top", "stub.a_series_new"), keys(vm))
        // Only the last item cannot move down.
        assertEquals(listOf(true, true, false), vm.uiState.value.items.map { it.canMoveDown })

        // Direction 1 moves B's popular catalog one place down, swapping it with A's top.
        vm.moveCatalog(1, "stub.b_movie_popular")
        val moved = listOf("stub.a_movie_top", "stub.b_movie_popular", "stub.a_series_new")
        await("moved") { keys(vm) == moved }
        // The move is persisted with all three keys, including the one that had no saved position.
        assertEquals(moved, runBlocking { layout.catalogOrder.first() })
        // Moves past either end and unknown keys change nothing.
        vm.moveCatalog(-1, "stub.a_movie_top")
        vm.moveCatalog(1, "missing")
        // No await: one idle lets any save run before the unchanged order is read back.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(moved, runBlocking { layout.catalogOrder.first() })

        // Writes the hidden set straight into the DataStore, outside the view model, to check that
        // the list follows the store.
        runBlocking { layout.dataStore.edit { it[layout.heroCatalogKeysKey] = setOf("stub.a_series_new") } }
        await("disabled") { vm.uiState.value.items.last().isHidden }
        assertEquals(setOf("stub.a_series_new"), runBlocking { layout.getHeroCatalogKeys().first() })
        // A fresh view model reads the same state back: only the last item, the series catalog, is
        // hidden.
        assertEquals(listOf(false, false, true), viewModel().let { fresh ->
            await("reloaded") { !fresh.uiState.value.isLoading }
            fresh.uiState.value.items.map { it.isHidden }
        })
    }

    @Test
    fun disabledAddonsGiveNoCatalogs_sameKeyKeepsTheFirstAddon() {
        val top = CatalogDescriptor(apiType = "movie", id = "top", name = "Top")
        val first = Addon(id = "x", name = "First", baseUrl = "http://127.0.0.1:1/one", catalogs = listOf(top))
        // Copying first keeps id "x" and the same catalog, so both addons yield key x_movie_top.
        val second = first.copy(name = "Second", baseUrl = "http://127.0.0.1:1/two")
        // Same catalog but enabled is false, so it should yield nothing.
        val off = Addon(id = "y", name = "Off", baseUrl = "http://127.0.0.1:1/off", catalogs = listOf(top), enabled = false)
        // Six fixed flows feed the view model's combining step: the addon list first, then empty
        // or false values for the others.
        val source = CollectDispatchFlow(
            arrayOf(flowOf(listOf(off, first, second)), flowOf(emptyList<Any>()), flowOf(emptyList<String>()),
                flowOf(emptyList<String>()), flowOf(emptyMap<String, String>()), flowOf(false)),
            viewModel(), 6,
        )
        @Suppress("UNCHECKED_CAST")
        val items = (runBlocking { source.first() } as Pair<List<CatalogOrderItem>, Boolean>).first
        // Off contributes nothing, and Second's duplicate key is dropped, keeping First's.
        assertEquals(listOf("x_movie_top"), items.map { it.key })
        assertEquals(first.displayName, items.single().subtitle)
    }
}
