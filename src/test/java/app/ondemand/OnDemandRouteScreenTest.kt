package app.ondemand

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.iptv.IptvPanelStub

/** The on_demand route's screen over the graph's on-demand catalogue (slot 4's view model). */
@RunWith(RobolectricTestRunner::class)
class OnDemandRouteScreenTest {
    private val server = IptvPanelStub()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun tearDown() = server.stop()

    private fun ownTexts(node: LayoutNode): List<String> =
        node.modifier.elements.filterIsInstance<InspectableModifier>().filter { it.name == "text" }.map { it.args[0].toString() }

    private fun textsOf(node: LayoutNode): List<String> = node.walk().flatMap { ownTexts(it) }.toList()

    private fun texts(): List<String> = UiNodes.allNodes().flatMap { ownTexts(it) }.toList()

    private fun awaitMain(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "not reached: $what; shown: ${texts()}" }
            Thread.sleep(10)
        }
    }

    private fun click(label: String) {
        val all = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }.toList()
        val least = all.minOf { textsOf(it).size }
        all.first { textsOf(it).size == least }.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }

    @Test
    fun filmsInPagesOf30_aFilmPlaysFromItsPanel_andTheSeriesTabShowsTheSeries() {
        server.accounts["user"] = "pass"
        for (i in 1..35) server.movies += IptvPanelStub.Movie(1000 + i, "Film %02d".format(i), "Action")
        server.series += IptvPanelStub.Series(9, "The Office", "Comedy")
        runBlocking {
            (component.provider20.get() as app.livetv.ChannelStore).update {
                listOf(PlaylistSource(id = "p1", name = "Panel", url = server.baseUrl, xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass"))
            }
            (component.provider23.get() as OnDemandImporter).importSources("p1", true)
        }
        val played = ArrayList<Triple<String, String, String>>()
        val viewModel = ContentViewModel(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { OnDemandRouteScreen(onPlay = { url, title, id -> played += Triple(url, title, id) }, viewModel = viewModel) }

        awaitMain("first page") { "Film 30" in texts() }
        assertTrue("one page of 30 first", "Film 31" !in texts())
        assertTrue("the series are on the other tab", "The Office" !in texts())
        click("More Action")
        awaitMain("second page") { "Film 35" in texts() }
        assertTrue("the row has ended", "More Action" !in texts())

        click("Film 07")
        awaitMain("played") { played.isNotEmpty() }
        assertEquals("${server.baseUrl.trimEnd('/')}/movie/user/pass/1007.mp4", played.single().first)
        assertEquals("Film 07", played.single().second)

        click("Series")
        awaitMain("series tab") { "The Office" in texts() && "Film 07" !in texts() }
        click("The Office")
        awaitMain("series note") { texts().any { it.startsWith("The Office:") } }
        assertEquals(1, played.size)
    }
}
