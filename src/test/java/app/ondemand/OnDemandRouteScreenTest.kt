/*
 * Renders the on-demand route's Compose screen in a Robolectric activity and drives it by clicking
 * visible text. Before the screen exists, it stores one panel source and imports 35 films and a
 * series inside runBlocking. Each step waits through awaitMain until the expected text appears,
 * instead of asserting right away. Playback is captured through the onPlay callback, so the test
 * checks the URL and title a click would play.
 */
package app.ondemand

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.livetv2.PlaylistSource
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The on_demand route's screen over the graph's on-demand catalogue (slot 4's view model). */
@RunWith(RobolectricTestRunner::class)
class OnDemandRouteScreenTest {
    private val server = IptvPanelStub()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun tearDown() = server.stop()

    /**
     * A local shorthand with a 20-second timeout polled every 20 ms. Its call resolves to the
     * imported awaitMain because it passes the extra named arguments.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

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
        // Every onPlay call appends (url, title, id); the test expects exactly one.
        val played = ArrayList<Triple<String, String, String>>()
        val viewModel = ContentViewModel(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { OnDemandRouteScreen(onPlay = { url, title, id -> played += Triple(url, title, id) }, viewModel = viewModel) }

        awaitMain("first page") { "Film 30" in texts() }
        // 35 films but a first page of 30, so Film 31 to Film 35 only appear after More Action.
        assertTrue("one page of 30 first", "Film 31" !in texts())
        assertTrue("the series are on the other tab", "The Office" !in texts())
        click("More Action")
        awaitMain("second page") { "Film 35" in texts() }
        assertTrue("the row has ended", "More Action" !in texts())

        click("Film 07")
        awaitMain("played") { played.isNotEmpty() }
        // The stub base URL without its trailing slash, followed by movie, user, pass and stream
        // 1007, which is 1000 + 7 for Film 07.
        assertEquals("${server.baseUrl.trimEnd('/')}/movie/user/pass/1007.mp4", played.single().first)
        assertEquals("Film 07", played.single().second)

        click("Series")
        awaitMain("series tab") { "The Office" in texts() && "Film 07" !in texts() }
        click("The Office")
        awaitMain("series note") { texts().any { it.startsWith("The Office:") } }
        // Opening the series shows a note rather than playing, so the single film play is still
        // the only one.
        assertEquals(1, played.size)
    }
}
