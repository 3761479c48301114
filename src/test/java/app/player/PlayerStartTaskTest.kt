/*
 * Opens the player route from a started MainActivity in two ways. A plain URL with an add-on name
 * must start exactly one setup job, keep the activity and record the add-on as the title's binge
 * group. A magnet link with an info hash must start the torrent job and leave the setup job unset.
 */
package app.player

import androidx.lifecycle.ViewModelProvider
import com.sysalin.tv.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** From MainActivity's start, the player route starts its stream through the first commit's start (PlayerTaskLambda kind 3). */
@RunWith(RobolectricTestRunner::class)
class PlayerStartTaskTest : PlayerServerSetup() {
    @Test
    fun thePlayerRouteStartsOnce_andKeepsTheSourceAsTheTitlesBingeGroup() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        val url = server.put("/media/silence.wav", wav())
        nav.navigate(app.navigation.PlayerRoute.create(url, "Silence", contentId = "tt9", contentType = "movie", addonName = "Local Addon"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // The session is kept so that its setup job can be compared before and after the second
        // start.
        val session = vm.playbackSession
        awaitMain("playing") { vm.player.started }
        assertEquals(url, session.streamUrl)
        assertTrue(session.playbackStarted)
        // The session's activity reference points to the activity hosting the route.
        assertSame(activity, session.activityRef?.get())
        // The start's task, which outlives the screen, keeps the source the title started from as its binge group.
        awaitMain("binge group kept") { runBlocking { session.bingeGroups.getBingeGroup("tt9") } == "Local Addon" }
        // Shown again, the route starts nothing: the running setup stays.
        val setup = session.setupJob
        // A second start with the same entry's saved state returns false, which shows it started
        // nothing.
        assertFalse(runBlocking { startInitialPlayback(vm, nav.currentBackStackEntry!!.savedStateHandle, activity) })
        // The same job instance, not just a non-null one, shows that the running setup was not
        // replaced.
        assertSame(setup, session.setupJob)
    }

    @Test
    fun aTorrentsInfoHashStartsTheTorrentEngine_notTheDirectPlayer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        // A forty-character hex string, used both in the magnet URI and as the route's infoHash.
        val hash = "0123456789abcdef0123456789abcdef01234567"
        nav.navigate(app.navigation.PlayerRoute.create("magnet:?xt=urn:btih:$hash", "Torrent", infoHash = hash, fileIdx = 2))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // The view model's active hash and file index show which torrent and file the engine was
        // started on.
        awaitMain("torrent started") { vm.activeInfoHash == hash && vm.activeFileIdx == 2 }
        assertNotNull(vm.playbackSession.infoHashJob)
        // A null setup job shows that the direct player path was not taken.
        assertNull(vm.playbackSession.setupJob)
    }
}
