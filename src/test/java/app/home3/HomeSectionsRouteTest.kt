package app.home3

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import app.flow.WatchProgressRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The classic home draws its rows through the first-commit sections (HomeCatalogContent): on a fresh start they wait for the hero's items. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionsRouteTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        addTopMovies(server)
        installOnClassicHome(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun freshHome_showsTheSectionsRowsOnceTheHeroHasItsItems() {
        val nav = launchAtHome().navController!!
        awaitMain("sections' rows") { "Abyss" in texts() && "Brazil" in texts() }
        val home = ViewModelProvider(nav.currentBackStackEntry!!)[HomeViewModel::class.java]
        assertTrue(home.uiState.value.heroItems.map { it.name }.toString(), home.uiState.value.heroItems.isNotEmpty())
    }

    /** A catalog with no items leaves the hero empty: after a short wait the sections show the continue-watching row. */
    @Test
    fun freshHome_withNoHeroItems_stillShowsTheContinueWatchingRow() {
        server.addAddon("cine", id = "cine", name = "Cine").also { it.catalogs += AddonServerStub.Catalog("movie", "top", "Top Movies") }
            .metas["tt1"] = AddonServerStub.Item("tt1", "movie", "Abyss")
        runBlocking {
            (((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).watchProgressRepositoryProvider.get() as WatchProgressRepository)
                .upsert(WatchProgress("tt1", "movie", "Abyss", videoId = "tt1", position = 50L, duration = 100L, lastWatched = 1_000L))
        }
        launchAtHome()
        awaitMain("continue watching") { "Continue watching" in texts() && "Abyss" in texts() }
    }

    /**
     * The classic rows are headed by catalog, type and addon; with "Addon name on rows" and "Type suffix on rows" switched
     * off, the classic and then the grid rows by their catalogs alone, and the grid's by catalog and type once they are on again.
     */
    @Test
    fun rowSwitches_headTheClassicAndTheGridRows() {
        val layout = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).provider197.get() as LayoutPreferenceDataStore
        fun set(addonName: Boolean, typeSuffix: Boolean) = runBlocking {
            layout.dataStore.edit { it[layout.catalogAddonNameEnabledKey] = addonName; it[layout.catalogTypeSuffixEnabledKey] = typeSuffix }
        }
        launchAtHome()
        awaitMain("classic rows") { "Top Movies - Movies - Cine" in texts() && "Brazil" in texts() }
        set(false, false)
        awaitMain("classic rows, switches off") { "Top Movies" in texts() && texts().none { it.startsWith("Top Movies - ") } }
        runBlocking { layout.dataStore.edit { it[layout.homeLayoutKey] = "GRID" } }
        // The grid: its divider and its see-all card both show the catalog's name, and no "See all" button.
        awaitMain("grid, switches off") { texts().count { it == "Top Movies" } == 2 && "See all" !in texts() }
        set(true, true)
        awaitMain("grid, switches on") { "Top Movies - Movies" in texts() }
    }

    @Test
    fun classicHome_showsAStoredCollectionAfterTheCatalog_andItsFolderOpensTheFolder() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        runBlocking { (component.provider201.get() as CollectionStore).saveAll(listOf(Collection("c1", "Picks", listOf(CollectionFolder("f1", "Films"))))) }
        val activity = launchAtHome()
        awaitMain("catalog and collection") { texts().let { "Brazil" in it && "Picks" in it && "Films" in it } }
        assertTrue(texts().let { it.indexOf("Picks") > it.lastIndexOf("Brazil") })
        click("Films")
        awaitMain("folder") { activity.navController!!.currentDestination!!.route!!.startsWith("folder_detail/") }
        val arguments = activity.navController!!.currentBackStackEntry!!.arguments!!
        assertEquals("c1" to "f1", arguments.getString("collectionId") to arguments.getString("folderId"))
    }
}
