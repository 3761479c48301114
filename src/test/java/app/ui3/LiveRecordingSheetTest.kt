/*
 * Runs the live TV screen against a stub IPTV panel that serves one channel. A channel-up key
 * starts playback, and the menu key opens the options sheet. Clicking Record and then Stop
 * recording is checked three ways: against the view model's playback state, against the recorder's
 * flow, and against the labels the sheet shows afterwards. Recording starts and stops
 * asynchronously, so every step waits for the state to change before asserting.
 */
package app.ui3

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import app.navigation.click
import app.navigation.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The live TV screen's options sheet records the playing channel; the playback state holds that recording until it stops. */
@RunWith(RobolectricTestRunner::class)
class LiveRecordingSheetTest {
    /**
     * The stub panel belongs to this test instance and is stopped in tearDown after the test.
     */
    private val server = IptvPanelStub()

    @After
    fun tearDown() = server.stop()

    /**
     * Sends a lone ACTION_DOWN with the given key code through FocusOwner.dispatchKeyEvent, with
     * no matching key up, so the screen's focused element receives it.
     */
    private fun key(code: Int) = FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code)))

    @Test
    fun recordFromTheOptionsSheet_setsActiveRecordingAndOffersStop_stopClearsIt() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.allVisibleChannels.size == 1 }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(android.view.KeyEvent.KEYCODE_CHANNEL_UP)
        // Channel up must already have set a current channel; if it has not, the !! throws here
        // rather than at a later assertion.
        val channel = vm.playback.currentChannel!!

        key(android.view.KeyEvent.KEYCODE_MENU)
        idleMain()
        click("Record")
        waitFor("recording") { vm.playback.state.value.activeRecording != null }
        val recording = vm.playback.state.value.activeRecording!!
        // The recording must belong to the channel that channel up started, and its id must be the
        // one vm.getRecording returns for that channel, so the playback state and the view model's
        // lookup agree.
        assertEquals(channel.key, recording.channelKey)
        assertEquals(vm.getRecording(channel)!!.id, recording.id)

        key(android.view.KeyEvent.KEYCODE_MENU)
        idleMain()
        // The texts() dump is the failure message, so a failure shows what the sheet drew. Stop
        // recording must replace Record, not sit beside it.
        assertTrue(texts().toString(), "Stop recording" in texts() && "Record" !in texts())
        click("Stop recording")
        waitFor("stopped") { vm.playback.state.value.activeRecording == null }
        // Clearing the playback state is not enough: the recorder's own list must also hold no
        // entry still marked as recording.
        assertTrue(vm.scheduler.recorder.recordingsFlow.value.none { it.isRecording })

        key(android.view.KeyEvent.KEYCODE_MENU)
        idleMain()
        // Once the recording has stopped, reopening the sheet must offer Record again.
        assertTrue(texts().toString(), "Record" in texts())
    }
}
