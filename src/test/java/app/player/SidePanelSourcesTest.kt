package app.player

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player route's sources side panel (first-commit SidePanelContent over SourcesSidePanel). */
@RunWith(RobolectricTestRunner::class)
class SidePanelSourcesTest : PlayerServerSetup() {
    @Test
    fun theSourcesPanelListsEachAddonsStreams_okPlaysTheFirst_andCloseLeavesThePanel() {
        val other = server.put("/media/other.wav", wav(45))
        server.put(
            "/src/manifest.json",
            """{"id":"src","name":"SRC","version":"1.0.0","types":["movie"],"catalogs":[],"resources":["stream"]}""",
        )
        server.put("/src/stream/movie/tt9.json", """{"streams":[{"name":"Second","url":"$other"}]}""")
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val addons = (app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl
        runBlocking { addons.installAddon(server.baseUrl + "/src/manifest.json") }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(45)), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("ready") { vm.player.started }

        // The panel: the addon's chip, its stream, and Close; Close leaves it.
        clickIcon("Sources")
        awaitMain("sources panel: ${texts()}") { "SRC" in texts() && "SRC · Second" in texts() && "Close" in texts() }
        click("Close")
        awaitMain("panel closed") { "SRC · Second" !in texts() }

        // Opened again, the first stream has focus: OK plays it in place of this one.
        clickIcon("Sources")
        awaitMain("sources panel again") { "SRC · Second" in texts() }
        key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        awaitMain("other source playing") { vm.playbackSession.streamUrl == other }
        awaitMain("panel closed after the pick") { "SRC · Second" !in texts() }
        assertFalse(vm.player.currentMediaItem == null)
    }
}
