/*
 * Exercises the suspend helpers that load a sidecar subtitle into a player session and that run a
 * recording schedule. The sidecar tests launch loadSidecar on a main-dispatcher scope with a load
 * token equal to the session's activeSidecarSince, serve SRT text from a local media file server
 * and watch the session's cues and active sidecar. The scheduler test seeds one schedule whose
 * time window has already passed and runs it through runScheduler.
 */
package app.player

import app.recording.ChannelSnapshot
import app.recording.LiveTvRecScheduler
import app.recording.Notices
import app.recording.RecordingSchedule
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.MediaFileServer

@RunWith(RobolectricTestRunner::class)
class SubtitleSuspendTaskTest {
    private lateinit var server: MediaFileServer
    /**
     * SupervisorJob keeps one failing launch from cancelling the scope for the others;
     * Dispatchers.Main runs the loads on the main looper under Robolectric.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Before
    fun setUp() {
        server = MediaFileServer().start() as MediaFileServer
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The key comes from SubtitleFetcher for the same subtitle, and each test passes the token it
     * also wrote into activeSidecarSince.
     */
    private fun load(vm: PlayerViewModel2, sub: Subtitle, token: Long) = scope.launch {
        SubtitleSuspendTask.loadSidecar(this, null, vm, sub, "application/x-subrip", SubtitleFetcher.subtitleKey(sub), token)
    }

    @Test
    fun sidecar_showsTheLineAtThePosition_untilANewerLoadTakesOver() {
        val vm = playerSession()
        // One cue from 0 to 60 seconds, so the line is already current at position zero without
        // seeking.
        val sub = Subtitle("s1", server.put("/side.srt", "1\n00:00:00,000 --> 00:01:00,000\nHello\n\n"), "en")
        vm.activeSidecar = sub
        vm.activeSidecarSince = 7L
        val job = load(vm, sub, 7L)
        runUntil({ vm.sidecarCues }) { vm.sidecarCue?.text == "Hello" }
        // Moving activeSidecarSince to 8 leaves token 7 as the older load; the job then finishes
        // and activeSidecar stays as it was.
        vm.activeSidecarSince = 8L
        runUntil { job.isCompleted }
        assertEquals(sub, vm.activeSidecar)
    }

    @Test
    fun sidecar_failedLoadClearsTheActiveSidecar() {
        val vm = playerSession()
        // Nothing is stored at this path, so the fetch fails and the load resets activeSidecar to
        // null and activeSidecarSince to 0.
        val sub = Subtitle("s2", server.baseUrl + "/missing.srt", "en")
        vm.activeSidecar = sub
        vm.activeSidecarSince = 3L
        val job = load(vm, sub, 3L)
        runUntil { job.isCompleted }
        assertNull(vm.activeSidecar)
        assertEquals(0L, vm.activeSidecarSince)
    }

    @Test
    fun scheduler_missedRecordingLeavesTheListWithANotice() = runBlocking {
        val c = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val scheduler = c.provider25.get() as LiveTvRecScheduler
        scheduler.load()
        val now = System.currentTimeMillis()
        val channel = ChannelSnapshot("src|news|News", "src", "News", null, server.baseUrl + "/news.m3u8", emptyMap(), null)
        scheduler.schedulesState.value = listOf(
            RecordingSchedule("m1", channel, "Late show", null, null, now - 7_200_000L, now - 3_600_000L, false, null, 0, 0L),
        )
        SubtitleSuspendTask.runScheduler(scheduler, "m1")
        // Running the missed schedule removes it from the list and posts a notice quoting its
        // title.
        assertEquals(emptyList<RecordingSchedule>(), scheduler.schedules.value)
        assertEquals("\"Late show\" was missed", Notices.notices.value?.text)
    }
}
