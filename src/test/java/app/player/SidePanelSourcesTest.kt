/*
 * Checks the player's sources side panel, using addons installed from the test server that answer
 * stream requests for movie tt9. The first test opens the panel from its icon, closes it, reopens
 * it and presses OK, and expects the focused first stream to replace the one playing. The second
 * test installs two addons and moves along the addon filter row with Right, and expects the list
 * to narrow to one addon's streams at a time. Rows are found by their visible texts, where each
 * stream shows as the addon name, a middle dot and the stream name.
 */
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
import org.junit.Assert.assertTrue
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
        // A second 45-second clip; the addon's stream list answers with its URL, and the switch
        // check compares the session's stream URL to it.
        val other = server.put("/media/other.wav", wav(45))
        server.put(
            "/src/manifest.json",
            """{"id":"src","name":"SRC","version":"1.0.0","types":["movie"],"catalogs":[],"resources":["stream"]}""",
        )
        // The path follows the addon layout of resource, type and id, so this is what a stream
        // request for movie tt9 reads.
        server.put("/src/stream/movie/tt9.json", """{"streams":[{"name":"Second","url":"$other"}]}""")
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val addons = (app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl
        runBlocking { addons.installAddon(server.baseUrl + "/src/manifest.json") }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        // The clip that starts playing has a different URL, so a switch to the other clip shows up
        // in the session.
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(45)), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("ready") { vm.player.started }

        // The panel: the addon's chip, its stream, and Close; Close leaves it.
        clickIcon("Sources")
        // All three must be present before Close is clicked: the addon's name as a chip, its
        // stream as SRC · Second, and Close.
        awaitMain("sources panel: ${texts()}") { "SRC" in texts() && "SRC · Second" in texts() && "Close" in texts() }
        click("Close")
        awaitMain("panel closed") { "SRC · Second" !in texts() }

        // Opened again, the first stream has focus: OK plays it in place of this one.
        clickIcon("Sources")
        awaitMain("sources panel again") { "SRC · Second" in texts() }
        // The test sets no focus here, so OK depends on the reopened panel focusing its first
        // stream.
        key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        awaitMain("other source playing") { vm.playbackSession.streamUrl == other }
        awaitMain("panel closed after the pick") { "SRC · Second" !in texts() }
        // The player still holds a media item after the switch.
        assertFalse(vm.player.currentMediaItem == null)
    }

    @Test
    fun rightOnTheAddonFilterRowPicksTheNextAddon_andTheListShowsItsStreams() {
        // Each turn of the loop serves a manifest and a stream list for addon one or two, each
        // pointing at its own clip, and installs it; the chip names are the ids in upper case.
        for ((id, stream) in listOf("one" to "First", "two" to "Second")) {
            server.put("/$id/manifest.json", """{"id":"$id","name":"${id.uppercase()}","version":"1.0.0","types":["movie"],"catalogs":[],"resources":["stream"]}""")
            server.put("/$id/stream/movie/tt9.json", """{"streams":[{"name":"$stream","url":"${server.put("/media/$id.wav", wav(45))}"}]}""")
            val app = RuntimeEnvironment.getApplication() as SysalinApplication
            runBlocking { ((app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl).installAddon(server.baseUrl + "/$id/manifest.json") }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(45)), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("ready") { vm.player.started }
        clickIcon("Sources")
        awaitMain("both addons' streams: ${texts()}") { "ONE · First" in texts() && "TWO · Second" in texts() }

        // Focus on the filter row's All chip; Right picks the first addon, then the next one.
        FocusOwner.setFocus(UiNodes.allNodes().first { FocusOwner.canTakeFocus(it) && app.navigation.textsOf(it) == listOf("✓ All") })
        // The expected picks follow the panel state's own addon order, not the order of
        // installation.
        val order = sourcePanelState(vm.playbackState.value).sourceAvailableAddons
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        // After one Right the first addon in that order is checked, and exactly one of the two
        // streams is still listed.
        awaitMain("${order[0]} picked: ${texts()}") { "✓ ${order[0]}" in texts() && listOf("ONE · First", "TWO · Second").count { it in texts() } == 1 }
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        // After a second Right the next addon is checked and no row of the first addon remains;
        // the assert below shows that the list is not simply empty.
        awaitMain("${order[1]} picked: ${texts()}") { "✓ ${order[1]}" in texts() && texts().none { it.startsWith(order[0] + " · ") } }
        assertTrue(texts().any { it.startsWith(order[1] + " · ") })
    }
}
