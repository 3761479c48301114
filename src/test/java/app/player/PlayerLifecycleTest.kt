package app.player

import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.ForwardingPlayer
import app.navigation.AppRoutes
import com.sysalin.tv.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The player route follows the app's lifecycle through the first commit's LifecycleSwitchObserver (kind 0). */
@RunWith(RobolectricTestRunner::class)
class PlayerLifecycleTest : PlayerServerSetup() {
    @Test
    fun leavingTheAppPausesTheStreamAndReleasesItsMediaSession_comingBackMakesTheSessionAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(45)), "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        val session = vm.playbackSession
        // Robolectric's audio track takes the samples at once, so the stream may have ended already; it still wants to play.
        awaitMain("started") { session.streamUrl.isNotBlank() && vm.player.playWhenReady && session.mediaSession != null }

        controller.pause()
        awaitMain("paused in the background") { session.isBackgrounded && !vm.player.playWhenReady && session.mediaSession == null }
        // The pause counts as the user's, so nothing plays on by itself.
        assertTrue(session.userPaused)
        assertFalse(session.wasPlaying)

        controller.resume()
        awaitMain("media session made again") { !session.isBackgrounded && session.mediaSession != null }
        assertSame(vm.player, (session.mediaSession!!.player as ForwardingPlayer).wrappedPlayer)
        assertFalse(vm.player.playWhenReady)
    }
}
