package app.navigation

import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.playback2.AddonRepositoryImpl
import app.search.QueryChanged
import app.search.SearchViewModel
import app.sidebar.ServiceComponent
import app.ui.detail.DetailViewModel
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub

/** From MainActivity's start, routes open their screens, and each screen shows what its view model loads. */
@RunWith(RobolectricTestRunner::class)
class RouteScreensTest {
    private lateinit var server: AddonServerStub
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        val finder = server.addAddon("finder", name = "Finder")
        finder.streams["tt1"] = mutableListOf("1080p" to "http://127.0.0.1:9/abyss.mkv")
        finder.catalogs +=
            AddonServerStub.Catalog("movie", "find", "Find", extras = listOf("search"), requiredExtras = listOf("search")).also {
                it.items += AddonServerStub.Item("tt1", "movie", "Abyss", description = "Deep water")
                it.items += AddonServerStub.Item("tt3", "movie", "Zodiac")
            }
        val component = component()
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("finder"))
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun awaitMain(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "not reached: $what; shown: ${texts()}" }
            Thread.sleep(10)
        }
    }

    private fun ownTexts(node: LayoutNode): List<String> =
        node.modifier.elements.filterIsInstance<InspectableModifier>().filter { it.name == "text" }.map { it.args[0].toString() }

    private fun textsOf(node: LayoutNode): List<String> = node.walk().flatMap { ownTexts(it) }.toList()

    private fun texts(): List<String> = UiNodes.allNodes().flatMap { ownTexts(it) }.toList()

    /** Clicks the innermost clickable node showing [label]. */
    private fun click(label: String) {
        val node = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }
            .minByOrNull { textsOf(it).size } ?: error("no button $label in ${texts()}")
        node.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }

    @Test
    fun searchShowsItsViewModelsResults_andAResultOpensItsDetailWithTheAddonsMeta() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("home") { activity.navController?.currentDestination?.route == "home" }
        val nav = activity.navController!!

        nav.navigate("search")
        awaitMain("search screen") { texts().any { it.startsWith("Search: ") } }
        // The screen's view model is the route entry's own, built through the graph.
        val search = ViewModelProvider(nav.currentBackStackEntry!!)[SearchViewModel::class.java]
        search.handleEvent(QueryChanged("ab"))
        awaitMain("search results") { "Abyss" in texts() }
        assertTrue("Find" in texts())

        click("Abyss")
        awaitMain("detail route") { nav.currentDestination?.route?.startsWith("detail/") == true }
        val entry = nav.currentBackStackEntry!!
        assertEquals("tt1", entry.arguments?.getString("itemId"))
        assertEquals(server.baseUrl("finder"), entry.arguments?.getString("addonBaseUrl"))
        val detail = ViewModelProvider(entry)[DetailViewModel::class.java]
        awaitMain("detail meta") { detail.uiState.value.meta != null && "Deep water" in texts() }
        assertEquals("Abyss", detail.uiState.value.meta?.name)

        // A movie plays from its streams: the stream route lists what the addon answers, and the
        // chosen stream opens the player with its URL.
        click("Play")
        awaitMain("stream list") { nav.currentDestination?.route?.startsWith("stream/") == true && texts().any { "1080p" in it } }
        click(texts().first { "1080p" in it })
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        assertEquals("http://127.0.0.1:9/abyss.mkv", nav.currentBackStackEntry!!.arguments?.getString("streamUrl"))

        assertTrue(nav.popBackStack())
        assertTrue(nav.popBackStack())
        assertTrue(nav.popBackStack())
        assertEquals("search", nav.currentDestination?.route)
    }

    @Test
    fun settingsHubOpensTheLayoutSettings_whichShowTheStoredLayout() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("home") { activity.navController?.currentDestination?.route == "home" }
        val nav = activity.navController!!
        nav.navigate("settings")
        awaitMain("settings hub") { "Appearance" in texts() }
        click("Layout")
        awaitMain("layout settings") { nav.currentDestination?.route == "layout_settings" && "Layout: CLASSIC" in texts() }
        click("Back")
        awaitMain("back at settings") { nav.currentDestination?.route == "settings" }
    }

    @Test
    fun everyRouteWithoutArgumentsOpensAScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("home") { activity.navController?.currentDestination?.route == "home" }
        val nav = activity.navController!!
        for ((route, arguments) in AppRoutes.ROUTES) {
            if (arguments.isNotEmpty() || route == "home") continue
            nav.navigate(route)
            // Each screen shows at least its title and builds its view model from the route's entry.
            awaitMain(route) { nav.currentDestination?.route == route && texts().isNotEmpty() }
            assertTrue(nav.popBackStack())
            awaitMain("home again after $route") { nav.currentDestination?.route == "home" }
        }
    }
}
