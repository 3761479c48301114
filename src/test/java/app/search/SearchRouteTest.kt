package app.search

import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.navigation.textsOf
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The search route (the first-commit search list, SearchContentBuilder): what is typed into its field is searched in the
 *  addons that can search, their titles show in the first-commit catalog rows, and a title opens its detail. */
@RunWith(RobolectricTestRunner::class)
class SearchRouteTest {
    private lateinit var server: AddonServerStub
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("finder", name = "Finder").catalogs +=
            AddonServerStub.Catalog("movie", "find", "Find", extras = listOf("search"), requiredExtras = listOf("search")).also {
                it.items += AddonServerStub.Item("tt1", "movie", "Abyss")
                it.items += AddonServerStub.Item("tt3", "movie", "Zodiac")
            }
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("finder")) }
    }

    @After
    fun tearDown() = server.stop()

    private fun type(code: Int) {
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code)))
    }

    @Test
    fun typingIntoTheSearchField_showsTheMatchingTitlesOfTheSearchingAddon_andATitleOpensItsDetail() {
        val nav = launchAt("search").navController!!
        // The first-commit search list: with nothing typed and no recent searches, the start placeholder.
        awaitMain("search route") { "Search: " in texts() && "Start searching" in texts() }

        type(android.view.KeyEvent.KEYCODE_B)
        awaitMain("first letter") { "Search: b" in texts() }
        type(android.view.KeyEvent.KEYCODE_Y)
        awaitMain("query typed") { "Search: by" in texts() }
        awaitMain("results") { "Abyss" in texts() }
        assertTrue(texts().toString(), "Zodiac" !in texts())
        assertTrue(server.requests.toString(), server.requests.any { "search=by" in it })

        // A title of the first-commit catalog row opens its detail.
        click("Abyss")
        awaitMain("detail of the title") { nav.currentDestination?.route?.startsWith("detail/") == true }
        assertTrue(nav.currentBackStackEntry?.arguments?.getString("itemId"), nav.currentBackStackEntry?.arguments?.getString("itemId") == "tt1")
    }

    /** The long press on a row's last title opens that row's see-all grid over search's own rows. */
    @Test
    fun aLongPressOnARowsLastTitle_opensItsSeeAllFromSearch() {
        val nav = launchAt("search").navController!!
        awaitMain("search route") { "Search: " in texts() }
        type(android.view.KeyEvent.KEYCODE_B)
        awaitMain("first letter") { "Search: b" in texts() }
        type(android.view.KeyEvent.KEYCODE_Y)
        awaitMain("results") { "Abyss" in texts() }
        UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && "Abyss" in textsOf(n) }
            .minByOrNull { textsOf(it).size }!!.modifier.elements.filterIsInstance<ClickableElement>().first().performLongClick()
        // The grid's title is the row's own (search's rows, found by the row's key), its posters draw no text.
        awaitMain("see-all of the row") { nav.currentDestination?.route?.startsWith("catalog_see_all") == true && "From Finder" in texts() }
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("fromSearch"))
    }

    /** A row is headed by its catalog, type and addon until "Addon name on rows" and "Type suffix on rows" are switched off. */
    @Test
    fun rowsSwitchedOffInTheLayoutSettingsAreHeadedByTheirCatalogsAlone() {
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        launchAt("search")
        awaitMain("search route") { "Search: " in texts() }
        type(android.view.KeyEvent.KEYCODE_B)
        awaitMain("first letter") { "Search: b" in texts() }
        type(android.view.KeyEvent.KEYCODE_Y)
        awaitMain("results") { "Abyss" in texts() && "Find - Movies - Finder" in texts() }
        runBlocking { layout.dataStore.edit { it[layout.catalogAddonNameEnabledKey] = false; it[layout.catalogTypeSuffixEnabledKey] = false } }
        awaitMain("row headed by its catalog") { "Find" in texts() && "Find - Movies - Finder" !in texts() }
    }

    /** Two searching addons: each answers in its own row, the same title in both. */
    @Test
    fun aQueryAnsweredByTwoAddons_showsOneRowEach() {
        server.addAddon("seeker", name = "Seeker").catalogs +=
            AddonServerStub.Catalog("movie", "find", "Find", extras = listOf("search"), requiredExtras = listOf("search")).also {
                it.items += AddonServerStub.Item("tt1", "movie", "Abyss")
                it.items += AddonServerStub.Item("tt5", "movie", "Abyssal")
            }
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("seeker")) }
        launchAt("search")
        awaitMain("search route") { "Search: " in texts() }
        type(android.view.KeyEvent.KEYCODE_B)
        awaitMain("first letter") { "Search: b" in texts() }
        type(android.view.KeyEvent.KEYCODE_Y)
        awaitMain("both rows") { texts().count { it == "Abyss" } == 2 && "Abyssal" in texts() }
        assertTrue(texts().toString(), "Zodiac" !in texts())
    }

    /** Clear empties the field and takes its results away. */
    @Test
    fun clear_emptiesTheQueryAndItsResults() {
        launchAt("search")
        awaitMain("search route") { "Search: " in texts() }
        type(android.view.KeyEvent.KEYCODE_B)
        awaitMain("first letter") { "Search: b" in texts() }
        type(android.view.KeyEvent.KEYCODE_Y)
        awaitMain("results") { "Abyss" in texts() }
        click("Clear")
        awaitMain("cleared") { "Search: " in texts() && "Abyss" !in texts() && "Find - Movies - Finder" !in texts() }
    }

    /** A query no addon answers: the first-commit list's empty result once the search is done. */
    @Test
    fun aQueryWithNoMatch_showsTheEmptyResult() {
        launchAt("search")
        awaitMain("search route") { "Search: " in texts() }
        type(android.view.KeyEvent.KEYCODE_Q)
        awaitMain("first letter") { "Search: q" in texts() }
        type(android.view.KeyEvent.KEYCODE_Q)
        awaitMain("search sent") { server.requests.any { "search=qq" in it } }
        awaitMain("empty result") { "No results" in texts() && "Searching…" !in texts() }
    }

    /** The first-commit route table's actions: Live TV opens live TV through its player; no Back button is given. */
    @Test
    fun theRouteTablesLiveTvAction_opensLiveTvThroughItsPlayer() {
        val nav = launchAt("search").navController!!
        awaitMain("search route") { "Discover" in texts() && "Live TV" in texts() }
        assertTrue("no Back action from the route table", "Back" !in texts())

        // Live TV, then its player, which hands over to live TV (the player leaves the back stack).
        click("Live TV")
        awaitMain("live TV after the player's hand-over") { nav.currentDestination?.route == "live_tv" }
        assertTrue(nav.currentBackStack.value.none { it.destination.route == "live_tv_player" })
    }
}
