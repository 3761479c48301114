package app.ui3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The live TV list's group dialog action (GroupDialogAction) and its header keys (KeyEventHandler2). */
@RunWith(RobolectricTestRunner::class)
class ChannelGroupKeysTest {
    private val server = IptvPanelStub()
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        server.stop()
    }

    private fun key(code: Int, action: Int = ACTION_DOWN) = o2.b_2(android.view.KeyEvent(action, code))

    @Test
    fun unsubscribeTakesTheChannelOutOfFavourites_newGroupPromptNamesTheChannel() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        server.channels += IptvPanelStub.Channel(2, "Sport", "Sport")
        loadPanelChannels(server)
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.allVisibleChannels.size == 2 }
        val channel = vm.channelListState.value.allVisibleChannels.first { it.name == "News One" }
        vm.toggleFavorite(channel)
        waitFor("favourite") { channel.key in vm.providerSettings.value.favorites }

        // The four-argument form unsubscribes: favourites lose the channel, the panel closes and the list is marked changed.
        val loadState = mutableStateOf<Any?>(LoadState.NONE)
        val dialogState = mutableStateOf<Any?>(null)
        GroupDialogAction(vm, channel, loadState, dialogState).invoke()
        waitFor("unsubscribed") { channel.key !in vm.providerSettings.value.favorites }
        assertEquals(LoadState.NONE, loadState.value)
        assertEquals(true, dialogState.value)

        // Variant 0 opens the new-group prompt; its answer is kept as the channel's name.
        GroupDialogAction(loadState, vm, channel, dialogState, 0).invoke()
        assertNull(loadState.value)
        val prompt = dialogState.value as TextPrompt
        assertEquals("New group", prompt.title)
        prompt.onConfirm("Morning")
        waitFor("named") { vm.providerSettings.value.channelNames[channel.key] == "Morning" }
    }

    @Test
    fun headerKeys_edgesAreSwallowed_downMovesTheFocusedRowOntoTheList() {
        val up = b2.z_2()
        val listState = g0.f0_2()
        val focusedRow = g1.p1_2(5)
        val first = KeyEventHandler2(0, listOf("a", "b", "c"), object : g0.b_2 {}, up, listOf("fav"), scope, listState, focusedRow, b2.z_2())
        val last = KeyEventHandler2(2, listOf("a", "b", "c"), object : g0.b_2 {}, up, emptyList<Any>(), scope, listState, focusedRow, b2.z_2())

        assertTrue(first(key(KEYCODE_DPAD_LEFT)))
        assertFalse(first(key(KEYCODE_DPAD_RIGHT)))
        assertTrue(last(key(KEYCODE_DPAD_RIGHT)))
        assertFalse(first(key(KEYCODE_DPAD_LEFT, ACTION_UP)))

        // With no favourites nothing is launched, yet the key counts as handled.
        assertTrue(last(key(KEYCODE_DPAD_DOWN)))
        // Down with favourites: the focused row (5, not laid out) goes back to the list's first row.
        assertTrue(first(key(KEYCODE_DPAD_DOWN)))
        waitFor("row moved") { focusedRow.intValue == 0 }
    }
}
