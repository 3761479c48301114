package app.ui3

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.livetv2.LiveTvSettings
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

/** The home screen's live row: its cards open live TV, which plays the channel picked. */
@RunWith(RobolectricTestRunner::class)
class LiveRowStripTest {
    private val server = IptvPanelStub()

    @After
    fun tearDown() = server.stop()

    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun aCardOpensLiveTvWithItsPlayerAndLiveTvPlaysThatChannel_orOnlyTheGuideWhenSetSo() {
        server.accounts["joe"] = "pw"
        server.channels += IptvPanelStub.Channel(1, "Row One", "Row")
        server.channels += IptvPanelStub.Channel(2, "Row Two", "Row")
        val application = RuntimeEnvironment.getApplication()
        val repo = ((application as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()
        runBlocking {
            repo.store.update { listOf(PlaylistSource("x", "Panel", "", xtreamServer = server.baseUrl, xtreamUsername = "joe", xtreamPassword = "pw")) }
            repo.store.settings.value = LiveTvSettings(homeRowSource = "all", homeRowHidePlaceholders = false, homeRowTitle = "On now")
            repo.refreshChannels(true)
        }
        var players = 0
        var guides = 0
        val row = LiveRowViewModel(application)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LiveRowStrip(onOpenPlayer = { players++ }, onOpenGuide = { guides++ }, viewModel = row) }
        awaitMain("row") { "On now" in texts() && texts().any { it.endsWith("Row Two") } }

        click(texts().first { it.endsWith("Row Two") })
        assertEquals(1, players)
        // Live TV's view model (made when its route opens) plays the channel picked.
        val liveTv = ChannelViewModel(application)
        awaitMain("played") { liveTv.playback.currentChannel?.name == "Row Two" }
        awaitMain("marked live") { texts().any { it == "● " + liveTv.playback.currentChannel!!.number + " Row Two" } }

        // With "opens the guide" the card opens live TV without its player.
        repo.store.settings.value = repo.store.settings.value.copy(homeRowOpensGuide = true)
        awaitMain("setting read") { row.rowConfig.value?.opensGuide == true }
        click(texts().first { it.endsWith("Row One") })
        assertEquals(1, guides)
        awaitMain("played") { liveTv.playback.currentChannel?.name == "Row One" }
        assertTrue(repo.pendingChannel.value == null)
    }
}
