package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.LiveRowConfig
import app.livetv2.LiveUserState
import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class LiveRowViewModelTest {
    private val server = IptvPanelStub()
    private val now = System.currentTimeMillis() / 60_000L * 60_000L

    @After
    fun tearDown() = server.stop()

    private fun t(hours: Double): String =
        SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(now + (hours * 3_600_000L).toLong())

    private fun programme(channel: String, from: Double, to: Double, title: String) =
        "<programme start=\"${t(from)}\" stop=\"${t(to)}\" channel=\"$channel\"><title>$title</title></programme>\n"

    @Test
    fun liveRow_showsFavouriteChannelsWithWhatIsOnNow() = runBlocking {
        server.files["/lists/a.m3u"] = """
            #EXTM3U x-tvg-url="${server.url("/epg/a.xml")}"
            #EXTINF:-1 tvg-id="one",One
            http://127.0.0.1:9/1.ts
            #EXTINF:-1 tvg-id="two",Two
            http://127.0.0.1:9/2.ts
            #EXTINF:-1 tvg-id="three",Three
            http://127.0.0.1:9/3.ts
        """.trimIndent()
        server.files["/epg/a.xml"] = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n" +
            "<channel id=\"one\"><display-name>One</display-name></channel>\n" +
            "<channel id=\"two\"><display-name>Two</display-name></channel>\n" +
            programme("one", -1.0, 1.0, "News") + programme("one", 1.0, 2.0, "Film") +
            programme("two", -0.5, 0.5, "Quiz") + "</tv>\n"
        val application = RuntimeEnvironment.getApplication()
        val repo = ((application as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()
        repo.store.update { listOf(PlaylistSource("a", "A", server.url("/lists/a.m3u"))) }
        repo.refreshChannels(true)
        repo.refreshGuide(true)
        val (one, two, three) = repo.channels.value.map { it.key }
        // Three is a favourite without a guide, so the row leaves it out by default.
        repo.userState.update { it.copy(favorites = listOf(two, three, one)) }

        val viewModel = LiveRowViewModel(application)
        val entries = withTimeout(10_000) { viewModel.entries.first { it.isNotEmpty() } }

        assertEquals(listOf("Two", "One"), entries.map { it.channel.name })
        assertEquals("Quiz", entries[0].current!!.title)
        assertNull(entries[0].next)
        assertEquals("News", entries[1].current!!.title)
        assertEquals("Film", entries[1].next!!.title)
        assertEquals(0.5f, entries[1].current!!.progress(now), 0.01f)
    }

    private fun channel(key: String, name: String, number: Int) =
        LiveChannel(key, "a", "A", name, null, null, null, "g", "G", number, "http://127.0.0.1:9/$key", emptyMap(), null, null)

    private val a = channel("a", "Beta", 3)
    private val b = channel("b", "alpha", 1)
    private val c = channel("c", "Gamma", 2)
    private val programs = mapOf(
        "a" to listOf(EpgProgram(now - 60_000, now + 60_000, "A now")),
        "b" to listOf(EpgProgram(now - 60_000, now + 60_000, "B now"), EpgProgram(now + 120_000, now + 180_000, "B later")),
    )

    private fun names(state: LiveUserState, config: LiveRowConfig) =
        LiveRowViewModel.entriesFor(listOf(a, b, c), state, programs, config, now).map { it.channel.name }

    @Test
    fun rowRules_sourceSortLimitPlaceholdersAndHidden() {
        val state = LiveUserState(favorites = listOf("c", "a", "b", "missing"), recent = listOf("b"))
        val all = LiveRowConfig(hidePlaceholders = false)
        assertEquals(listOf("Gamma", "Beta", "alpha"), names(state, all))
        assertEquals(listOf("Beta", "alpha"), names(state, LiveRowConfig()))
        assertEquals(listOf("alpha"), names(state, all.copy(source = "recent")))
        assertEquals(listOf("Beta", "alpha", "Gamma"), names(state, all.copy(source = "all")))
        assertEquals(listOf("alpha", "Gamma", "Beta"), names(state, all.copy(sort = "number")))
        assertEquals(listOf("alpha", "Beta", "Gamma"), names(state, all.copy(sort = "name")))
        assertEquals(listOf("Gamma", "Beta"), names(state, all.copy(limit = 2)))
        assertEquals(emptyList<String>(), names(state, all.copy(enabled = false)))
        assertEquals(listOf("Beta", "alpha"), names(state.copy(hiddenChannels = setOf("c")), all))
        // User renames and renumbers apply to the shown channel.
        val renamed = LiveRowViewModel.entriesFor(listOf(b), state.copy(channelNames = mapOf("b" to "Mine"), channelNumbers = mapOf("b" to 9)),
            programs, all, now).single().channel
        assertEquals("Mine" to 9, renamed.name to renamed.number)
        // Next is the first programme after the current one ends.
        assertEquals("B later", LiveRowViewModel.entriesFor(listOf(b), state, programs, all, now).single().next!!.title)
    }

    @Test
    fun config_followsTheHomeRowSettings() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val settings = component.provider26.get() as app.livetv.SettingsRepository
        settings.update { it.copy(homeRowEnabled = false, homeRowHiddenProfiles = setOf("3", "x"), homeRowSource = "all", homeRowLimit = 5) }
        assertEquals(LiveRowConfig(enabled = false, hiddenScreens = setOf(3), source = "all", limit = 5), settings.liveRowConfig.first())
    }
}
