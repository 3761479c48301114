package app.settings

import app.player.started
import android.hardware.display.DisplayManager
import android.view.Display
import androidx.media3.common.Player
import androidx.lifecycle.ViewModelProvider
import app.navigation.AppRoutes
import app.navigation.texts
import app.player.PlayerServerSetup
import app.player.PlayerViewModel
import app.player.wav
import com.sysalin.tv.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The playback settings route's diagnostics (the first-commit PlaybackSettingsContent's cards) show the
 * last playback; its Dolby Vision decision rows stay dashes unless the stream was Dolby Vision.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackDiagnosticsRouteTest : PlayerServerSetup() {
    @Test
    fun afterAPlaybackOfAStreamThatIsNotDolbyVisionTheDecisionRowsStayDashes() {
        val dm = RuntimeEnvironment.getApplication().getSystemService(DisplayManager::class.java)!!
        shadowOf(dm.getDisplay(Display.DEFAULT_DISPLAY)).setDisplayHdrCapabilities(
            Display.DEFAULT_DISPLAY, 1000f, 500f, 0.05f, Display.HdrCapabilities.HDR_TYPE_HDR10,
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate("playback_settings")
        awaitMain("nothing recorded") { "Last playback: No data yet" in texts() }
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav()), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("playing") { vm.player.started }
        // The first-commit listener saves the diagnostics when the played session ends: the 1 s clip plays out.
        awaitMain("played out") { vm.player.playbackState == Player.STATE_ENDED }
        nav.navigate("playback_settings")
        awaitMain("diagnostics") {
            val shown = texts()
            // The host and the display's HDR10 come from the playback; the silent clip carries no Dolby Vision, so
            // the conversion counts as inactive: the requested mode and the auto decision read "-", no effective row
            // (the third "-" is the Anime Skip section's unset client ID).
            "127.0.0.1" in shown && "HDR10" in shown && "Dolby Vision mode (requested)" in shown &&
                shown.count { it == "-" } == 3 && "Dolby Vision mode (effective)" !in shown && "HDR10_BASE_LAYER" !in shown
        }
    }
}
