/*
 * Checks, through the whole activity and navigation stack, that opening the player route on a
 * served 30-second clip soon leaves a stored progress entry for title tt9 under the view model's
 * profile. The test waits on the repository's flow, not on the player, so it passes as soon as any
 * save lands.
 */
package app.player

import androidx.lifecycle.ViewModelProvider
import app.flow.WatchProgressRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * From MainActivity's start, the player listener starts the session's position polling, which runs the first-commit
 * PlaybackPollingLoop: its first tick with a known duration saves the title's progress (before the 10 s ticker could).
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackPollingLoopTest : PlayerServerSetup() {
    @Test
    fun thePollingLoopSavesTheProgressOfThePlayingTitle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // navController is read only once the start destination exists, so the !! on the next line
        // does not fail on an activity still being set up.
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        val graph = (activity.application as SysalinApplication).b() as ServiceComponent
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        nav.navigate(app.navigation.PlayerRoute.create(server.put("/media/poll.wav", wav(30)), "Tone", contentId = "tt9", contentType = "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // Each call blocks on the first value of the progress flow for this profile and id, giving
        // a fresh snapshot; null means nothing is stored yet.
        fun saved() = runBlocking { progress.getProgress(vm.profileId, "tt9").first() }
        awaitMain("progress saved") { saved() != null }
        // A position under 5 000 ms on a 30 000 ms clip shows the entry was written shortly after
        // start, not by a later save near the end.
        assertTrue("saved ${saved()}", saved()!!.duration > 0L && saved()!!.position < 5_000L)
    }
}
