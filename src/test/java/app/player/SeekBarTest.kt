package app.player

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.UiNodes
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.texts
import com.sysalin.tv.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.MediaFileServer

/**
 * The player route's seek bar (PlaybackOverlay.SeekBar, drawn by the first-commit RatingsBarContent, keys by the first-commit
 * SeekBarKeyHandler): right/left move the position 3 s, further while the key is held, within the stream; the thumb grows
 * while the bar has focus.
 */
@RunWith(RobolectricTestRunner::class)
class SeekBarTest {
    private fun key(code: Int) {
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(ACTION_DOWN, code)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(ACTION_UP, code)))
    }

    /** A key-down that has repeated [repeats] times, then its release. */
    private fun held(code: Int, repeats: Int) {
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(0L, 0L, ACTION_DOWN, code, repeats)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(ACTION_UP, code)))
    }

    /** The size of the first-commit bar's thumb (RatingsBarContent: the node placed by offset, sized and bordered). */
    private fun thumb(): Any? = UiNodes.allNodes().map { n -> n.modifier.elements.filterIsInstance<InspectableModifier>() }
        .firstOrNull { mods -> mods.map { it.name }.containsAll(listOf("offset", "size", "border")) }
        ?.first { it.name == "size" }?.args?.firstOrNull()

    @Test
    fun rightFillsTheBarToTheNewPosition_andStopsAtTheEnd() {
        val server = MediaFileServer().start() as MediaFileServer
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            awaitMain("start route", timeoutMs = 30_000) { activity.navController?.currentDestination != null }
            val nav = activity.navController!!
            nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(20)), "Silence", "tt9", "movie"))
            awaitMain("player route", timeoutMs = 30_000) { nav.currentDestination?.route?.startsWith("player/") == true }
            val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
            // A busy machine may play the 20 s clip to its end before a check sees it ready; either state means loaded.
            awaitMain("loaded", timeoutMs = 30_000, stepMs = 20) { vm.player.started }
            key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)
            awaitMain("paused") { !vm.player.playWhenReady }
            vm.player.seekTo(0L)
            awaitMain("at the start") { vm.playbackState.value.currentPositionMs == 0L && "0:00 / 0:20" in texts() && thumb() == 12.dp }

            // Up from the play button focuses the bar (large thumb); right moves 3 s.
            key(android.view.KeyEvent.KEYCODE_DPAD_UP)
            key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
            awaitMain("3 s on", stepMs = 20) { vm.player.currentPosition == 3_000L && thumb() == 18.dp && "0:03 / 0:20" in texts() }
            // A held key (the key-down repeating) takes longer steps (KeyRepeats): 12 s once it has repeated 12 times.
            held(android.view.KeyEvent.KEYCODE_DPAD_RIGHT, repeats = 12)
            awaitMain("15 s on", stepMs = 20) { vm.player.currentPosition == 15_000L && "0:15 / 0:20" in texts() }
            // A held left goes back 5 s after 2 repeats; another long step forward stops at the end of the stream, not past it.
            held(android.view.KeyEvent.KEYCODE_DPAD_LEFT, repeats = 2)
            awaitMain("5 s back", stepMs = 20) { vm.player.currentPosition == 10_000L && "0:10 / 0:20" in texts() }
            held(android.view.KeyEvent.KEYCODE_DPAD_RIGHT, repeats = 12)
            awaitMain("the end", stepMs = 20) { "0:20 / 0:20" in texts() && thumb() == 18.dp }
        } finally {
            server.stop()
        }
    }
}
