/*
 * Drives the live TV screen under Robolectric with synthetic key events to check the programme
 * details opened from a guide cell's held-OK menu. A stub IPTV panel serves two channels and the
 * test gives only the second one a programme airing now. It then walks the list to that row's
 * guide, opens the menu, picks "Programme details" and checks the details' texts, that Back closes
 * only the details, and that the Watch live chip switches playback. All key helpers share one
 * mutable clock, so every event's timestamps keep rising.
 */
package app.ui3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import app.livetv2.EpgProgram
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

/** The guide's programme details (the first commit's EpisodeDetailContent), opened from the channel menu's "Programme details". */
@RunWith(RobolectricTestRunner::class)
class LiveTvGuideDetailTest {
    /**
     * Each test instance gets its own stub panel, and tearDown stops it.
     */
    private val server = IptvPanelStub()
    /**
     * Fake event time in ms; each key() call moves it forward, so gaps between events decide how a
     * press is timed.
     */
    private var clock = 10_000L

    @After
    fun tearDown() = server.stop()

    /**
     * Moves the clock by gap and builds an Android KeyEvent whose downTime is downAt when given,
     * so an UP or repeat belongs to the earlier DOWN, or else the event's own time. It dispatches
     * through FocusOwner and idles the main looper so the UI settles before the next key. With the
     * clock at 10_000 and the default gap, the event is stamped 11_000.
     */
    private fun key(code: Int, action: Int = ACTION_DOWN, repeat: Int = 0, gap: Long = 1_000L, downAt: Long? = null): Boolean {
        clock += gap
        val handled = FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(downAt ?: clock, clock, action, code, repeat)))
        idleMain()
        return handled
    }

    /**
     * Down at t, then up at t + 100 carrying downTime t.
     */
    private fun ok() {
        key(KEYCODE_DPAD_CENTER)
        val down = clock
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = down)
    }

    /** A held OK: the channel menu of the guide cell. */
    private fun openMenu() {
        key(KEYCODE_DPAD_CENTER)
        val held = clock
        // This repeat=1 event, stamped only 100 ms after the down, is the only thing that sets
        // this apart from ok().
        key(KEYCODE_DPAD_CENTER, repeat = 1, gap = 100L, downAt = held)
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = held)
    }

    @Test
    fun programmeDetailsShowTheCellAndItsChips_watchLivePlaysTheChannel_backCloses() {
        server.channels += IptvPanelStub.Channel(1, "First One", "News")
        server.channels += IptvPanelStub.Channel(2, "Second One", "News")
        val repo = loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        // Both channels must be loaded, because the destructuring below needs at least two
        // entries.
        waitFor("channels") { vm.channelListState.value.channels.size == 2 }
        val (first, second) = vm.channelListState.value.channels
        // The programme on now, with a good margin to its end.
        val now = System.currentTimeMillis()
        // Started 10 minutes ago (600_000 ms) and ends in 30 minutes (1_800_000 ms), so it stays
        // on air for the whole test.
        repo.programs.value = mapOf(second.key to listOf(EpgProgram(now - 600_000L, now + 1_800_000L, "Evening News", "The day's stories.")))
        waitFor("guide") { vm.programsByChannel.value[second.key] != null }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        // CHANNEL_UP starts playback on the first channel, which the next line checks.
        key(KEYCODE_CHANNEL_UP)
        assertEquals(first.key, vm.playback.currentChannel?.key)
        // The list, the second row, its guide at now; a held OK opens the menu (ChannelMenuContentBuilder): Watch, record this
        // show (airing now), then "Programme details".
        key(KEYCODE_DPAD_LEFT)
        // DOWN moves to the second row, the one with guide data, and RIGHT enters its guide at the
        // current time.
        key(KEYCODE_DPAD_DOWN)
        key(KEYCODE_DPAD_RIGHT)
        openMenu()
        assertEquals(listOf("Watch"), focusedTexts())
        assertTrue(texts().containsAll(listOf("Record this show", "Programme details")))
        // Two steps pass "Record this show" and land on "Programme details".
        repeat(2) { key(KEYCODE_DPAD_DOWN) }
        assertEquals(listOf("Programme details"), focusedTexts())
        ok()
        waitFor("the details") { "Evening News" in texts() && "Watch live" in texts() }
        assertTrue("The day's stories." in texts())
        // The header line begins with the channel number, two spaces, then its name.
        assertTrue(texts().any { it.startsWith("${second.number}  ${second.name}") })
        assertTrue(texts().containsAll(listOf("Record", "Close")))
        assertTrue("Programme details" !in texts())

        // Back closes the details; the list stays.
        key(KEYCODE_BACK)
        // The UP has no downAt, so its downTime equals its own event time.
        key(KEYCODE_BACK, ACTION_UP, gap = 100L)
        waitFor("closed") { "Watch live" !in texts() }
        assertTrue(listRows().isNotEmpty())

        // Opened again, OK on its first chip (Watch live) plays the channel.
        openMenu()
        // The programme is still airing, so the menu keeps the same order and two DOWNs reach
        // "Programme details" again.
        repeat(2) { key(KEYCODE_DPAD_DOWN) }
        ok()
        waitFor("the details again") { "Watch live" in texts() }
        ok()
        waitFor("playing") { vm.playback.currentChannel?.key == second.key }
        waitFor("details closed") { "Watch live" !in texts() }
    }
}
