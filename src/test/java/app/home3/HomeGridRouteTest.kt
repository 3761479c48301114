/*
 * Installs the top-movies stub catalog on the classic home and sets the layout store's home layout
 * to "GRID" before each test launches the home route. The tests check several clicks and where
 * each one leads: a catalog title opens its detail page, the catalog heading opens see-all, a hero
 * title opens its detail page, and a stored collection's folder opens that folder. Each navigation
 * is checked by the prefix of the current destination's route and by the arguments of the
 * back-stack entry. One test also checks, through the order of texts, that a stored collection is
 * drawn after the catalog.
 */
package app.home3

import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import app.navigation.textsOf
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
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

/** The grid layout runs the first-commit grid home (HomeRowsKt2.HomeContent) over the addon's catalog. */
@RunWith(RobolectricTestRunner::class)
class HomeGridRouteTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        addTopMovies(server)
        installOnClassicHome(server)
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        // Written after the addon is installed but before launch, so the first composition already
        // uses the grid layout.
        runBlocking { layout.dataStore.edit { it[layout.homeLayoutKey] = "GRID" } }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun gridHome_showsTheCatalogAndATitleOpensItsDetail() {
        val activity = launchAtHome()
        // Only the heading's start is matched, so any text after the catalog name does not affect
        // the check.
        awaitMain("grid") { texts().any { it.startsWith("Top Movies") } && "Brazil" in texts() }
        click("Brazil")
        awaitMain("detail page") { activity.navController!!.currentDestination!!.route!!.startsWith("detail/") }
        // tt2 is the id behind "Brazil" in the stub catalog.
        assertEquals("tt2", activity.navController!!.currentBackStackEntry!!.arguments!!.getString("itemId"))
    }

    @Test
    fun gridHome_seeAllOpensTheCatalog() {
        val activity = launchAtHome()
        awaitMain("grid") { "Brazil" in texts() }
        // Clicking the catalog heading acts as see all and passes the catalog's type, "movie", as
        // a route argument.
        click("Top Movies")
        awaitMain("see all") { activity.navController!!.currentDestination!!.route!!.startsWith("catalog_see_all/") }
        assertEquals("movie", activity.navController!!.currentBackStackEntry!!.arguments!!.getString("type"))
    }

    @Test
    fun gridHome_drawsTheHeroAboveTheCatalog_andAHeroTitleOpensItsDetail() {
        val activity = launchAtHome()
        // A lambda, not a list, so every poll queries the current tree and matches only clickable
        // nodes whose sole text is "Abyss".
        val abyss = { UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && textsOf(n) == listOf("Abyss") }.toList() }
        // Two matches are expected: the hero and the catalog card. first() is then taken as the
        // hero, relying on the hero coming earlier in tree order.
        awaitMain("hero and catalog") { abyss().size == 2 }
        // performClick runs the click handler directly, without focus or key events.
        abyss().first().modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
        awaitMain("detail page") { activity.navController!!.currentDestination!!.route!!.startsWith("detail/") }
        assertEquals("tt1", activity.navController!!.currentBackStackEntry!!.arguments!!.getString("itemId"))
    }

    @Test
    fun gridHome_showsAStoredCollectionAfterTheCatalog_andItsFolderOpensTheFolder() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        // The collection "c1", named "Picks", with folder "f1", named "Films", is saved before
        // launch so the home reads it when it starts.
        runBlocking { (component.provider201.get() as CollectionStore).saveAll(listOf(Collection("c1", "Picks", listOf(CollectionFolder("f1", "Films"))))) }
        val activity = launchAtHome()
        awaitMain("catalog and collection") { texts().let { "Brazil" in it && "Picks" in it && "Films" in it } }
        // texts() follows tree order, so a larger index for "Picks" places the collection after
        // the catalog's title.
        assertTrue(texts().let { it.indexOf("Picks") > it.indexOf("Brazil") })
        click("Films")
        awaitMain("folder") { activity.navController!!.currentDestination!!.route!!.startsWith("folder_detail/") }
        val arguments = activity.navController!!.currentBackStackEntry!!.arguments!!
        // Comparing pairs checks both ids in one assertion.
        assertEquals("c1" to "f1", arguments.getString("collectionId") to arguments.getString("folderId"))
    }
}
