/*
 * Stores a saved position of 20 s out of 30 s for title tt7, then opens that title's player route
 * on a 30-second WAV from the local media server. It waits until playback has started and no
 * resume is pending, and then checks that the position is at or past the saved point.
 */
package app.player

import androidx.lifecycle.ViewModelProvider
import app.flow.WatchProgressRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * From MainActivity's start, the player route takes the title's saved progress as its resume point
 * (PlaybackCoroutine.syncProgress), and the player listener seeks to it on READY (PlayerStateKt.applyResumeSeek).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerResumeTest : PlayerServerSetup() {
    /**
     * Each step runs in order: the route has to exist before navigating, and the progress has to
     * be stored before the player route opens.
     */
    @Test
    fun aTitleWithSavedProgressStartsWhereItWasLeft() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        val graph = (activity.application as SysalinApplication).b() as ServiceComponent
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        // runBlocking makes the upsert finish before the route opens, so the route finds the saved
        // position when it reads it.
        runBlocking { progress.upsert(WatchProgress("tt7", "movie", "Silence", videoId = "tt7", position = 20_000L, duration = 30_000L)) }
        // Thirty seconds of media, so the 20-second resume point lies inside the stream.
        val url = server.put("/media/long.wav", wav(30))
        nav.navigate(app.navigation.PlayerRoute.create(url, "Silence", contentId = "tt7", contentType = "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // A started player alone could still be at zero; a null pendingResume shows that the seek
        // was taken.
        awaitMain("resumed") { vm.player.started && vm.playbackSession.pendingResume == null }
        // At least rather than equal, since playback may move on past 20 000 ms before the check.
        assertTrue("position ${vm.player.currentPosition}", vm.player.currentPosition >= 20_000L)
    }
}
