package app.search

import android.os.Looper
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub

/** The search route: what is typed into its field is searched in the addons that can search, and their titles show. */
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

    private fun texts(): List<String> = UiNodes.allNodes().flatMap { ownTexts(it) }.toList()

    private fun type(code: Int) {
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code)))
    }

    @Test
    fun typingIntoTheSearchField_showsTheMatchingTitlesOfTheSearchingAddon() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start") { activity.navController?.currentDestination != null }
        activity.navController!!.navigate("search")
        awaitMain("search route") { "Search: " in texts() }

        type(android.view.KeyEvent.KEYCODE_B)
        awaitMain("first letter") { "Search: b" in texts() }
        type(android.view.KeyEvent.KEYCODE_Y)
        awaitMain("query typed") { "Search: by" in texts() }
        awaitMain("results") { "Abyss" in texts() }
        assertTrue(texts().toString(), "Zodiac" !in texts())
        assertTrue(server.requests.toString(), server.requests.any { "search=by" in it })
    }
}
