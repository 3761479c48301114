package app.home3

import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import app.navigation.textsOf
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub

/**
 * A home row asks for its next page through the first commit's paging rule (RowPagingCollector):
 * a focus within four items of the loaded end, once per row length.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRowPagingTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("cine", id = "cine", name = "Cine").catalogs +=
            AddonServerStub.Catalog("movie", "top", "Top Movies", extras = listOf("skip")).also { catalog ->
                repeat(130) { i -> catalog.items += AddonServerStub.Item("tt$i", "movie", "Film $i") }
            }
        installOnClassicHome(server)
    }

    @After
    fun tearDown() = server.stop()

    private fun focus(label: String) {
        val card = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }
            .minByOrNull { textsOf(it).size } ?: error("no card $label in ${texts()}")
        assertTrue(FocusOwner.setFocus(card))
    }

    private fun pageRequests() = server.requests.count { "skip=100" in it }

    @Test
    fun focusNearTheRowsEnd_loadsTheNextPageOnce() {
        launchAtHome()
        awaitMain("first page") { "Film 99" in texts() }

        // Five items before the end is outside the zone: no page is asked for.
        focus("Film 95")
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        assertEquals(0, pageRequests())

        focus("Film 96")
        awaitMain("second page") { "Film 129" in texts() }
        // The catalog is complete now: its end asks for nothing more.
        focus("Film 128")
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        assertEquals(1, pageRequests())
    }
}
