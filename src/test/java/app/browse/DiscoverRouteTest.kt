package app.browse

import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub

/** The discover route: pick a type, a catalog and a genre of the installed addon, and its titles show. */
@RunWith(RobolectricTestRunner::class)
class DiscoverRouteTest {
    private lateinit var server: AddonServerStub
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("cine", id = "cine", name = "Cine").catalogs +=
            AddonServerStub.Catalog("movie", "top", "Top Movies", extras = listOf("genre", "skip"), genres = listOf("Drama", "Comedy")).also {
                it.items += AddonServerStub.Item("tt1", "movie", "Abyss", genres = listOf("Drama"))
                it.items += AddonServerStub.Item("tt2", "movie", "Brazil", genres = listOf("Comedy"))
            }
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("cine")) }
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

    private fun click(label: String) {
        val node = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }
            .minByOrNull { textsOf(it).size } ?: error("no button $label in ${texts()}")
        node.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }

    @Test
    fun discoverRoute_showsTheCatalogsTitles_andAGenreNarrowsThem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start") { activity.navController?.currentDestination != null }
        activity.navController!!.navigate("discover")
        awaitMain("catalog picker") { "Top Movies" in texts() }
        click("movie")
        click("Top Movies")
        awaitMain("titles") { "Abyss" in texts() && "Brazil" in texts() }
        assertTrue(texts().toString(), "Drama" in texts())

        click("Comedy")
        awaitMain("comedies only") { "Abyss" !in texts() && "Brazil" in texts() }
        assertFalse(server.requests.none { "genre=Comedy" in it })
    }
}
