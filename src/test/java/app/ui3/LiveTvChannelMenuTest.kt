/*
 * Tests the channel menu that a held OK opens on the live TV screen, using synthetic remote key
 * events timed by a test clock. A press that repeats before its key up opens the menu, and a down
 * followed 100 ms later by an up activates the focused entry. The three tests add a favourite,
 * play the previous channel and move a channel within favourites. Each test reads the UI through
 * texts() and focusedTexts(), and the results through the view model's state.
 */
package app.ui3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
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

/** The live TV channel menu a held OK opens: the first commit's ChannelMenuContentBuilder entries, drawn in a lazy column. */
@RunWith(RobolectricTestRunner::class)
class LiveTvChannelMenuTest {
    private val server = IptvPanelStub()
    /**
     * Event times come from this counter rather than the system clock, so press lengths are exact.
     * Each key call moves it forward by its gap.
     */
    private var clock = 10_000L

    @After
    fun tearDown() = server.stop()

    /**
     * The down time defaults to the event's own time; a repeat or key up passes the down time of
     * its press so the handler sees how long the key has been held. The main looper is idled after
     * each event so recomposition and effects finish before the next key.
     */
    private fun key(code: Int, action: Int = ACTION_DOWN, repeat: Int = 0, gap: Long = 1_000L, downAt: Long? = null): Boolean {
        clock += gap
        val handled = FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(downAt ?: clock, clock, action, code, repeat)))
        idleMain()
        return handled
    }

    /**
     * A short press: the up comes 100 ms after the down and carries the same down time.
     */
    private fun ok() {
        key(KEYCODE_DPAD_CENTER)
        val down = clock
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = down)
    }

    /**
     * A held press: a repeat event (repeat = 1) 100 ms after the down, then the up, all sharing
     * the first event's down time.
     */
    private fun openMenu() {
        key(KEYCODE_DPAD_CENTER)
        val held = clock
        key(KEYCODE_DPAD_CENTER, repeat = 1, gap = 100L, downAt = held)
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = held)
    }

    /**
     * CHANNEL_UP then DPAD_LEFT is the key sequence after which the tests open the menu on a list
     * row.
     */
    private fun show(vm: ChannelViewModel) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
    }

    @Test
    fun heldOkOpensTheBuildersMenu_downAndOkAddsAFavourite_backCloses() {
        server.channels += IptvPanelStub.Channel(1, "One", "News")
        server.channels += IptvPanelStub.Channel(2, "Two", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 2 }
        show(vm)
        // Captured before the menu opens; favourites are compared by key, not by name.
        val first = vm.channelListState.value.channels[0]
        openMenu()
        // The builder's entries, Watch focused (it holds the menu's focus requester).
        assertEquals(listOf("Watch"), focusedTexts())
        assertTrue(texts().toString(), texts().containsAll(listOf("Add to favorites", "Add to group\u2026", "Rename channel",
            "Change channel number", "Hide channels", "Reload stream", "Previous channel", "Close")))
        // Matched by prefix because this entry's label carries text after "Hide group".
        assertTrue(texts().any { it.startsWith("Hide group") })
        key(KEYCODE_DPAD_DOWN)
        assertEquals(listOf("Add to favorites"), focusedTexts())
        ok()
        // Adding the favourite is asynchronous. After that the menu is expected to close, and that
        // is detected by one of its entries disappearing.
        waitFor("favourite") { first.key in vm.providerSettings.value.favorites }
        waitFor("menu closed") { "Add to group\u2026" !in texts() }
        // Opened again it offers to remove the favourite; Back closes it and the list stays.
        openMenu()
        assertTrue(texts().contains("Remove from favorites"))
        key(KEYCODE_BACK)
        assertTrue("Add to group\u2026" !in texts())
        assertTrue(listRows().isNotEmpty())
        // Exactly the one favourite remains: reopening the menu and pressing Back toggled nothing.
        assertEquals(listOf(first.key), vm.providerSettings.value.favorites)
    }

    @Test
    fun previousChannelPlaysTheChannelWatchedBefore() {
        server.channels += IptvPanelStub.Channel(1, "One", "News")
        server.channels += IptvPanelStub.Channel(2, "Two", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 2 }
        show(vm)
        val (first, second) = vm.channelListState.value.channels
        // show() played the first channel with CHANNEL_UP, so switching to the second is what
        // stores the first as previousChannelKey.
        vm.playChannel(second)
        waitFor("previous saved") { vm.providerSettings.value.previousChannelKey == first.key }
        openMenu()
        // The assertion fixes the entry that ten downs reach, so adding or reordering menu entries
        // changes what this test lands on.
        repeat(10) { key(KEYCODE_DPAD_DOWN) }
        assertEquals(listOf("Previous channel"), focusedTexts())
        ok()
        waitFor("the previous channel plays") { vm.playback.currentChannel?.key == first.key }
        assertTrue("Add to group\u2026" !in texts())
    }

    @Test
    fun inTheFavouritesMoveUpMovesTheChannel_andBackKeepsTheOrder() {
        for (i in 1..3) server.channels += IptvPanelStub.Channel(i, "Ch $i", "News")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 3 }
        // Every channel becomes a favourite so that the "__fav__" group holds all three; the wait
        // below confirms both the selection and the count.
        vm.channelListState.value.channels.forEach { vm.toggleFavorite(it) }
        waitFor("favourites") { vm.providerSettings.value.favorites.size == 3 }
        vm.selectGroup("__fav__")
        waitFor("the favourites") { vm.channelListState.value.let { it.selectedGroupId == "__fav__" && it.channels.size == 3 } }
        val rows = vm.channelListState.value.channels.map { it.name }
        show(vm)
        // Focus moves down two rows to the third favourite; the expected order on 320 confirms it
        // is the one moved.
        repeat(2) { key(KEYCODE_DPAD_DOWN) }
        openMenu()
        repeat(2) { key(KEYCODE_DPAD_DOWN) }
        assertEquals(listOf("Move up in favourites"), focusedTexts())
        ok()
        key(KEYCODE_BACK)
        // Moving the third row up swaps it with the second: indices 0, 2, 1.
        val moved = listOf(rows[0], rows[2], rows[1])
        waitFor("order kept") { vm.channelListState.value.channels.map { it.name } == moved }
    }
}
