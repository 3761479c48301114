package app.ui3

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import app.livetv2.LiveTvSettings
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

/** The home screen's live row: its cards open live TV, which plays the channel picked. */
@RunWith(RobolectricTestRunner::class)
class LiveRowStripTest {
    private val server = IptvPanelStub()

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
