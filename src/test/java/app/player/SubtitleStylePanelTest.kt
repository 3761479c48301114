package app.player

import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.navigation.AppRoutes
import app.navigation.click
import app.navigation.texts
import com.sysalin.tv.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The player route's subtitles panel shows the first commit's style rows (SubtitleStyleItems, StyleSettingsContent). */
@RunWith(RobolectricTestRunner::class)
class SubtitleStylePanelTest : PlayerServerSetup() {
    @Test
    fun theStyleRowsChangeTheSessionsSubtitleStyle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(300)), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("ready") { vm.player.playbackState == Player.STATE_READY }
        clickIcon("Subtitles")
        // The font size row: "120%" between its arrows; the up arrow makes it 130 %.
        awaitMain("style rows") { "120%" in texts() }
        clickIcon("Filled.KeyboardArrowUp")
        awaitMain("larger") { vm.playbackState.value.subtitleStyle.size == 130 && "130%" in texts() }
        // The bold row's toggle reads Off; OK turns bold on.
        click(activity.getString(com.sysalin.livetv.R.string.subtitle_style_off))
        awaitMain("bold") { vm.playbackState.value.subtitleStyle.bold }
    }
}
