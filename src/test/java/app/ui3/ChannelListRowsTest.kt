/*
 * Composes the live TV screen over a view model fed from the IPTV panel stub, drives it with
 * remote keys, and checks the texts of each channel-list row. The stub's two channels are loaded
 * into the repository and the view model is awaited until it lists both. Only then is a guide
 * entry set for the first channel, so its row has a programme airing now. listRows gives each row
 * as a pair of its texts and a flag, which is true for the first row and false for the second.
 */
package app.ui3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import app.livetv2.EpgProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The channel list over the live TV player draws its rows through the first commit's row content (ChannelItemContent). */
@RunWith(RobolectricTestRunner::class)
class ChannelListRowsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own stub, stopped in
     * tearDown.
     */
    private val server = IptvPanelStub()

    @After
    fun tearDown() = server.stop()

    /**
     * Sends a key-down, with equal down and event times, to whatever holds Compose focus, then
     * idles the main looper so the recomposition and view-model updates it causes land before the
     * next step.
     */
    private fun key(code: Int) {
        val now = android.os.SystemClock.uptimeMillis()
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(now, now, ACTION_DOWN, code, 0)))
        idleMain()
    }

    @Test
    fun aRowShowsTheProgrammeAiringNow_theFavouriteStarAndThePlayingMark() {
        server.channels += IptvPanelStub.Channel(1, "Quiz One", "News")
        server.channels += IptvPanelStub.Channel(2, "Plain Two", "News")
        val repo = loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 2 }
        val first = vm.channelListState.value.channels[0]
        val now = System.currentTimeMillis()
        // The programme began ten minutes ago (600 000 ms) and ends in twenty (1 200 000 ms), so
        // it is the one airing now when the row is drawn.
        repo.programs.value = mapOf(first.key to listOf(EpgProgram(now - 600_000L, now + 1_200_000L, "Quiz Hour", "Questions tonight")))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        // Channel up starts the first channel playing, which gives its row the playing mark
        // asserted below.
        key(KEYCODE_CHANNEL_UP)
        // The rows are read only after this key, so with a channel playing, left must bring up the
        // list.
        key(KEYCODE_DPAD_LEFT)
        // The favourite is set after the list is up, so the wait below must see the star drawn by
        // a recomposition.
        vm.toggleFavorite(first)
        // The first row (selected, playing, a favourite) shows its number, name, star, the programme's line (its description)
        // and the playing mark.
        waitFor("the rows") { listRows().size == 2 && "  \u2605" in listRows()[0].first }
        assertEquals(first.key, vm.playback.currentChannel?.key)
        assertEquals(listOf("1", "Quiz One", "  \u2605", "Questions tonight", "Playing") to true, listRows()[0])
        // The second: no star, no programme, not playing, not selected.
        assertEquals(listOf("2", "Plain Two", "No program information") to false, listRows()[1])
    }
}
