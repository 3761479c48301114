/*
 * Checks that pressing record in the live TV guide on a programme that is already scheduled
 * cancels every schedule with that channel and start. A stub IPTV panel serves one channel. The
 * guide is filled by hand with two programmes in consecutive slots, and two schedules are saved
 * for the later one. LiveTvScreen is then composed in a Robolectric activity and driven with
 * synthetic key events.
 */
package app.recording

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_MEDIA_RECORD
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import app.livetv2.EpgProgram
import app.ui3.ChannelComposables
import app.ui3.ChannelViewModel
import app.ui3.GUIDE_STEP_MS
import app.ui3.guideSlotStart
import app.ui3.idleMain
import app.ui3.loadPanelChannels
import app.ui3.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The guide's record key on a programme already scheduled cancels it (ChannelRecordingRemover). */
@RunWith(RobolectricTestRunner::class)
class GuideRecordCancelTest {
    private val server = IptvPanelStub()
    /**
     * Gives each key event its own increasing timestamp, 1 s after the one before.
     */
    private var clock = 10_000L

    @After
    fun tearDown() = server.stop()

    /**
     * Sends only the key-down event, then idles the main looper so Compose handles it before the
     * next key is sent.
     */
    private fun key(code: Int) {
        clock += 1_000L
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(clock, clock, ACTION_DOWN, code, 0)))
        idleMain()
    }

    @Test
    fun theRecordKeyOnAScheduledProgramme_cancelsEveryScheduleOfThatChannelAndStart() {
        server.channels += IptvPanelStub.Channel(1, "Rec One", "News")
        val repo = loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 1 }
        val channel = vm.channelListState.value.channels.single()
        var slot = guideSlotStart(System.currentTimeMillis())
        // If fewer than 90 s of the current slot are left, this sleeps past the slot boundary plus
        // 100 ms and recomputes the slot, so the two programmes don't shift while the test runs.
        // For example, with 30 s left it sleeps 30.1 s.
        if (slot + GUIDE_STEP_MS - System.currentTimeMillis() < 90_000L) {
            Thread.sleep(slot + GUIDE_STEP_MS - System.currentTimeMillis() + 100L)
            slot = guideSlotStart(System.currentTimeMillis())
        }
        val later = slot + GUIDE_STEP_MS
        // "Now Show" fills the current slot and "Later Show" fills the next one, both keyed by the
        // channel's key.
        repo.programs.value = mapOf(channel.key to listOf(EpgProgram(slot, later, "Now Show"), EpgProgram(later, later + GUIDE_STEP_MS, "Later Show")))
        // The programme is scheduled twice: once by hand, once by a series rule.
        val snapshot = ChannelSnapshot(channel.key, channel.sourceId, channel.name, channel.logo, channel.url, channel.headers, channel.catchup)
        runBlocking {
            // s1 has no series id and s2 carries "r1". Both have the same channel and the same
            // start, so one press must remove both.
            vm.scheduler.save(RecordingSchedule("s1", snapshot, "Later Show", null, null, later, later + GUIDE_STEP_MS, false, null, 0, 0L))
            vm.scheduler.save(RecordingSchedule("s2", snapshot, "Later Show", null, null, later, later + GUIDE_STEP_MS, false, "r1", 0, 0L))
        }
        // Waits until both saves are visible in the schedules flow before the screen is built.
        waitFor("both scheduled") { vm.scheduler.schedules.value.map { it.id }.toSet() == setOf("s1", "s2") }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        key(KEYCODE_DPAD_RIGHT)
        key(KEYCODE_DPAD_RIGHT)
        // By this point focus rests on "Later Show", because the cancel notice checked below names
        // that programme.
        key(KEYCODE_MEDIA_RECORD)
        waitFor("the cancel notice") { app.recording.Notices.notices.value?.text == "Cancelled recording \"Later Show\"" }
        // Every schedule is expected to be gone, not just the first one that matched.
        waitFor("both schedules cancelled") { vm.scheduler.schedules.value.isEmpty() }
    }
}
