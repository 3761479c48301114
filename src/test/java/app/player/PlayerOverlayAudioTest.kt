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
import app.navigation.textsOf
import com.sysalin.tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The player route's audio dialog (first-commit PlayerOverlay: option list and option panel, whose restart lambda is WrapperLambda). */
@RunWith(RobolectricTestRunner::class)
class PlayerOverlayAudioTest : PlayerServerSetup() {
    @Test
    fun theAudioDialogListsTheTracks_cancelClosesIt_andOkOnATrackPicksIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(45)), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("ready with its audio track") { vm.player.started && vm.playbackState.value.audioTracks.isNotEmpty() }
        val track = vm.playbackState.value.audioTracks.single()

        // The dialog: its title, the track list (the one playing marked) and the option panel.
        clickIcon("Audio tracks")
        awaitMain("audio dialog: ${texts()}") { listOf("Audio", "✓ ${track.name}", "Audio decoder", "OK", "Cancel").all { it in texts() } }
        click("Cancel")
        awaitMain("dialog closed") { "Audio decoder" !in texts() }

        // Opened again, the track list has focus: OK picks the focused track and closes the dialog.
        clickIcon("Audio tracks")
        awaitMain("audio dialog again") { "Audio decoder" in texts() }
        key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        awaitMain("picked and closed") { "Audio decoder" !in texts() }
        assertEquals(track.index, vm.playbackState.value.selectedAudioTrackIndex)

        // Focus moved onto OK is reported (the first-commit LambdaDispatcher kind 0); OK then picks the focused track.
        clickIcon("Audio tracks")
        awaitMain("audio dialog a third time") { "Audio decoder" in texts() }
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitMain("OK focused") { FocusOwner.focused?.let { textsOf(it) == listOf("OK") } == true }
        key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        awaitMain("picked with OK") { "Audio decoder" !in texts() }
        assertEquals(track.index, vm.playbackState.value.selectedAudioTrackIndex)
    }
}
