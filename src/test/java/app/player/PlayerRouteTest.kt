package app.player

import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import com.sysalin.tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** From MainActivity's start, the player route plays the stream its URL names and shows it. */
@RunWith(RobolectricTestRunner::class)
class PlayerRouteTest : PlayerServerSetup() {
    @Test
    fun thePlayerRoutePlaysItsStreamUrl_andBackLeavesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        val url = server.put("/media/silence.wav", wav())

        nav.navigate(AppRoutes.player(url, "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        // The screen's view model is the route entry's own (slot 15), and it plays the route's URL.
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("playing") { vm.player.playbackState == Player.STATE_READY }
        assertEquals(url, vm.playbackSession.streamUrl)
        assertNull(vm.playbackState.value.errorMessage)
        awaitMain("duration shown") { texts().any { it.endsWith(" / 0:01") } }
        assertTrue((server.requests["/media/silence.wav"] ?: 0) >= 1)

        // Back leaves the player for the title's detail page; with none below it, that page opens in its place.
        click("Back")
        awaitMain("the title's detail page") { nav.currentBackStackEntry?.arguments?.getString("itemId") == "tt9" }
    }

    @Test
    fun aStreamThatFailsShowsTheError_andRetryStartsTheSameStreamAgain() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        // Not on the server yet: the host answers 404, which the error ladder does not retry.
        val url = server.baseUrl + "/media/later.wav"

        nav.navigate(AppRoutes.player(url, "Later", "tt8", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        val base = activity.getString(com.sysalin.livetv.R.string.player_error_initialize_failed)
        awaitMain("error shown") { texts().any { it.startsWith(base) } }
        assertTrue(vm.playbackState.value.errorMessage!!.startsWith(base))

        server.put("/media/later.wav", wav())
        click("Retry")
        awaitMain("playing after retry") { vm.player.playbackState == Player.STATE_READY }
        assertNull(vm.playbackState.value.errorMessage)
        assertEquals(url, vm.playbackSession.streamUrl)
    }
}
