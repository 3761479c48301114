/*
 * Launches the main activity at its home route with a live TV source served by the IPTV panel
 * stub, and checks the home page's live row. Each test writes the experience mode, home layout,
 * source and row settings, and loads channels (and the guide when asked) before the activity
 * starts. Sources are either an M3U list with an XMLTV guide served as stub files, or an Xtream
 * login on the stub panel. Cards are found among the Compose nodes by their texts and pressed
 * through the focus owner. The tests then follow navigation to live TV and the channel its view
 * model plays.
 */
package app.ui3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import androidx.activity.compose.composition
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.livetv2.LiveTvSettings
import app.livetv2.PlaylistSource
import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import app.navigation.textsOf
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/**
 * The home route's live row (the first commit's ListRowKt): what is on now and next, and a card opening live TV.
 * Each test's activity has its composition disposed at the end: the row reads the process-wide LiveRowSignals, so
 * a row left composed would recompose when a later test's row comes or goes, and the node tree the texts are read
 * from (one for all compositions) would then show this test's home in place of the later test's screen.
 */
@RunWith(RobolectricTestRunner::class)
class HomeLiveRowTest {
    /**
     * A new stub for each test instance; stopped in tearDown.
     */
    private val server = IptvPanelStub()
    private val activities = ArrayList<MainActivity>()
    /**
     * Floored to a whole minute, for example 12:34:56.789 becomes 12:34:00.000, so the guide's
     * whole-second timestamps land exactly on the offsets used.
     */
    private val now = System.currentTimeMillis() / 60_000L * 60_000L
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    /**
     * The same repository the app uses, so the sources and settings written here are the ones the
     * home row reads.
     */
    private val repo = component.liveTvRepositoryProvider.get()

    @After
    fun tearDown() {
        activities.forEach { it.composition()?.dispose() }
        server.stop()
    }

    private fun startAtHome(): MainActivity = launchAtHome().also { activities += it }

    /**
     * Formats now plus a fractional number of hours as an XMLTV timestamp in UTC, for example -0.5
     * for thirty minutes ago, with a +0000 zone.
     */
    private fun t(hours: Double): String =
        SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(now + (hours * 3_600_000L).toLong())

    private fun programme(channel: String, from: Double, to: Double, title: String) =
        "<programme start=\"${t(from)}\" stop=\"${t(to)}\" channel=\"$channel\"><title>$title</title></programme>\n"

    /** Advanced mode with the classic home layout, channels of [source] loaded with the row's [settings]. */
    private fun setUp(source: PlaylistSource, settings: LiveTvSettings, guide: Boolean = false) {
        // The mode and layout stores are written before launch so home composes in advanced mode
        // with the classic layout.
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
            // Replaces every stored source with this one only.
            repo.store.update { listOf(source) }
            repo.store.settings.value = settings
            // Loaded inside runBlocking so the channels, and the guide when asked, are in the
            // repository before home composes.
            repo.refreshChannels(true)
            if (guide) repo.refreshGuide(true)
        }
    }

    /** Focuses the card showing [label] and presses OK on it. */
    private fun pressCard(label: String) {
        // Among clickable nodes whose texts contain the label, the one with the fewest texts is
        // taken: the card itself rather than a container holding several cards.
        val card = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && textsOf(n).any { label in it } }
            .minByOrNull { textsOf(it).size } ?: error("no card $label in ${texts()}")
        assertTrue(FocusOwner.setFocus(card))
        // OK is sent as a down and up 100 ms apart, a short press.
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_000L, ACTION_DOWN, KEYCODE_DPAD_CENTER, 0)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_100L, ACTION_UP, KEYCODE_DPAD_CENTER, 0)))
    }

    @Test
    fun homeRowShowsWhatIsOnNowAndNext_andLeavesOutChannelsWithoutAProgramme() {
        // Only Row One has a tvg-id that matches the guide; Row Silent has none, so it has no
        // programme.
        server.files["/lists/a.m3u"] = """
            #EXTM3U x-tvg-url="${server.url("/epg/a.xml")}"
            #EXTINF:-1 tvg-id="one",Row One
            http://127.0.0.1:9/1.ts
            #EXTINF:-1,Row Silent
            http://127.0.0.1:9/2.ts
        """.trimIndent()
        server.files["/epg/a.xml"] = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n<channel id=\"one\"><display-name>Row One</display-name></channel>\n" +
            programme("one", -0.5, 0.5, "Morning News") + programme("one", 0.5, 1.5, "Quiz Hour") + "</tv>\n"
        setUp(PlaylistSource("a", "A", server.url("/lists/a.m3u")), LiveTvSettings(homeRowSource = "all", homeRowTitle = "On now", homeRowShowNext = true), guide = true)
        startAtHome()
        awaitMain("live row", timeoutMs = 20_000) { "On now" in texts() && "Morning News" in texts() }
        // The next programme is shown as a "Next: " line that ends with its title.
        awaitMain("next programme") { texts().any { it.startsWith("Next: ") && it.endsWith(" Quiz Hour") } }
        assertFalse(texts().any { "Row Silent" in it })
    }

    @Test
    fun aCardOpensLiveTvWithItsPlayerAndLiveTvPlaysThatChannel_orOnlyTheGuideWhenSetSo() {
        // The panel accepts this login, which the Xtream source below uses.
        server.accounts["joe"] = "pw"
        server.channels += IptvPanelStub.Channel(1, "Row One", "Row")
        server.channels += IptvPanelStub.Channel(2, "Row Two", "Row")
        setUp(
            PlaylistSource("x", "Panel", "", xtreamServer = server.baseUrl, xtreamUsername = "joe", xtreamPassword = "pw"),
            LiveTvSettings(homeRowSource = "all", homeRowHidePlaceholders = false, homeRowTitle = "On now"),
        )
        val nav = startAtHome().navController!!
        val visited = ArrayList<String?>()
        // Records every route navigated to, so the test can tell whether the player route was
        // passed through.
        nav.addOnDestinationChangedListener { _, destination, _ -> visited += destination.route }
        awaitMain("row", timeoutMs = 20_000) { "On now" in texts() && "Row Two" in texts() }

        pressCard("Row Two")
        awaitMain("live tv") { nav.currentDestination?.route == "live_tv" }
        // The card went through the player route before settling on live_tv.
        assertTrue("live_tv_player" in visited)
        // The view model scoped to the live_tv back stack entry, the one the screen uses.
        val liveTv = ViewModelProvider(nav.currentBackStackEntry!!)[ChannelViewModel::class.java]
        awaitMain("played") { liveTv.playback.currentChannel?.name == "Row Two" }

        // With "opens the guide" a card opens live TV without its player.
        repo.store.settings.value = repo.store.settings.value.copy(homeRowOpensGuide = true)
        assertTrue(nav.popBackStack())
        awaitMain("home again") { nav.currentDestination?.route == "home" && "Row One" in texts() }
        visited.clear()
        pressCard("Row One")
        awaitMain("live tv again") { nav.currentDestination?.route == "live_tv" }
        // This time the only route visited is live_tv, without the player.
        assertEquals(listOf<String?>("live_tv"), visited)
        val again = ViewModelProvider(nav.currentBackStackEntry!!)[ChannelViewModel::class.java]
        awaitMain("played") { again.playback.currentChannel?.name == "Row One" }
    }

    @Test
    fun aCardShowsItsChannelsLogo() {
        // The only channel carries a tvg-logo URL and has no guide, so placeholders are kept
        // visible.
        server.files["/lists/a.m3u"] = "#EXTM3U\n#EXTINF:-1 tvg-logo=\"http://127.0.0.1:9/one.png\",Row One\nhttp://127.0.0.1:9/1.ts\n"
        setUp(PlaylistSource("a", "A", server.url("/lists/a.m3u")), LiveTvSettings(homeRowSource = "all", homeRowHidePlaceholders = false, homeRowTitle = "On now"))
        startAtHome()
        awaitMain("logo", timeoutMs = 20_000) {
            // The logo is found through the inspectable "asyncImage" modifier, whose first
            // argument is the URL being loaded.
            UiNodes.allNodes().any { n -> n.modifier.elements.any { it is InspectableModifier && it.name == "asyncImage" && it.args[0] == "http://127.0.0.1:9/one.png" } }
        }
    }
}
