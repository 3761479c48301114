/*
 * Checks that the channel list's programme view draws a day-grouped schedule with the airing
 * programme selected, and that RIGHT moves the selection. Schedule rows are found by scanning
 * every Compose UI node for a border plus a 40 dp height. A row counts as selected when its
 * background differs from a fixed colour. The test first aligns itself to a guide slot so "Now
 * Show" stays on air through the key presses. It then adds the next slot and a show at 08:00 the
 * next day, and checks the day headers, row order, LIVE badge and selection.
 */
package app.ui3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.unit.dp
import app.livetv2.EpgProgram
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The guide (the channel list's PROGRAM view) draws the channel's schedule through the first commit's ScheduleItemComposable. */
@RunWith(RobolectricTestRunner::class)
class LiveTvGuideScheduleTest {
    private val server = IptvPanelStub()
    private var clock = 10_000L

    @After
    fun tearDown() = server.stop()

    /**
     * DOWN events only, one second apart, with downTime equal to event time; no UP is sent and the
     * handled result is dropped.
     */
    private fun key(code: Int) {
        clock += 1_000L
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(clock, clock, ACTION_DOWN, code, 0)))
        idleMain()
    }

    /** The schedule's programme rows (its 40 dp bordered cards): their texts, and whether each shows as selected. */
    private fun scheduleRows(): List<Pair<List<String>, Boolean>> = androidx.compose.ui.node.UiNodes.allNodes().mapNotNull { n ->
        val mods = n.modifier.elements.filterIsInstance<androidx.compose.ui.InspectableModifier>()
        // Skips every node without both a border and a 40.dp height, so other bordered or sized
        // nodes do not count as rows.
        if (mods.none { it.name == "border" } || mods.none { it.name == "height" && it.args[0] == 40.dp }) return@mapNotNull null
        // Gathers the text of the row node and all its descendants, because a row's title, times
        // and badge sit in child nodes.
        val shown = n.walk().flatMap { c -> c.modifier.elements.filterIsInstance<androidx.compose.ui.InspectableModifier>()
            .filter { it.name == "text" }.map { it.args[0].toString() } }
        // The selected flag is true when the row's background is not the colour d2.a0_2.k;
        // mods.first throws if a matched row has no background modifier.
        shown.toList() to (mods.first { it.name == "background" }.args[0] != androidx.compose.ui.graphics.Color(d2.a0_2.k))
    }.toList()

    /**
     * Local midnight of ms's day in the default time zone.
     */
    private fun dayStart(ms: Long): Long = Calendar.getInstance().apply {
        timeInMillis = ms
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun theGuideShowsTheChannelsScheduleByDay_andRightSelectsTheNextProgramme() {
        server.channels += IptvPanelStub.Channel(1, "Guide One", "News")
        val repo = loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 1 }
        val channel = vm.channelListState.value.channels.single()
        // The half-hour slot airing now, with 20 s left at least for the keys to land in it.
        val left = guideSlotStart(System.currentTimeMillis()) + GUIDE_STEP_MS - System.currentTimeMillis()
        if (left < 20_000L) Thread.sleep(left + 100L)
        val slot = guideSlotStart(System.currentTimeMillis())
        // The next day's midnight plus 8 hours, which puts Morning Show under a second day header.
        val tomorrow = Calendar.getInstance().apply { timeInMillis = dayStart(slot); add(Calendar.DAY_OF_MONTH, 1); add(Calendar.HOUR_OF_DAY, 8) }.timeInMillis
        repo.programs.value = mapOf(channel.key to listOf(
            EpgProgram(slot, slot + GUIDE_STEP_MS, "Now Show"),
            EpgProgram(slot + GUIDE_STEP_MS, slot + 2 * GUIDE_STEP_MS, "Next Show"),
            EpgProgram(tomorrow, tomorrow + GUIDE_STEP_MS, "Morning Show"),
        ))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        // RIGHT opens the guide at now: both days' headers and the three programmes, the one airing now selected (LIVE).
        key(KEYCODE_DPAD_RIGHT)
        // Exactly three rows means all three programmes are drawn, the next-day one included.
        waitFor("the schedule") { scheduleRows().size == 3 }
        val label = SimpleDateFormat("EEE d MMM", Locale.getDefault())
        val texts = app.navigation.texts()
        assertTrue(texts.toString(), label.format(Date(dayStart(slot))) in texts && label.format(Date(dayStart(tomorrow))) in texts)
        val titles = listOf("Now Show", "Next Show", "Morning Show")
        // Each row also holds other texts, such as times or LIVE, so only the first text that is
        // one of the titles is taken from each row.
        assertEquals(titles, scheduleRows().map { row -> row.first.first { it in titles } })
        // Only the programme airing now starts selected.
        assertEquals(listOf(true, false, false), scheduleRows().map { it.second })
        assertTrue("LIVE" in scheduleRows()[0].first)
        // RIGHT steps to the next programme: its row is selected now.
        key(KEYCODE_DPAD_RIGHT)
        // The selection moves from the first row to the second, and the third stays unselected.
        assertEquals(listOf(false, true, false), scheduleRows().map { it.second })
    }
}
