package app.ui3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_0
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DEL
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_NUMPAD_0
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.navigation.awaitMain
import app.navigation.texts
import app.text2.AdultContentFilter
import lock.PinLock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** Locked live TV groups: the group panel's pick asks for the PIN (the first commit's group PIN check), and their channels stay out of All channels and search. */
@RunWith(RobolectricTestRunner::class)
class LiveTvGroupPinTest {
    private val server = IptvPanelStub()
    private var clock = 10_000L

    @After
    fun tearDown() {
        AdultContentFilter.selection.value = emptySet()
        server.stop()
    }

    private fun key(code: Int, action: Int = ACTION_DOWN, gap: Long = 1_000L, downAt: Long? = null): Boolean {
        clock += gap
        val handled = FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(downAt ?: clock, clock, action, code, 0)))
        idleMain()
        return handled
    }

    private fun ok() {
        key(KEYCODE_DPAD_CENTER)
        val down = clock
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = down)
    }

    private fun type(pin: String) = pin.forEach { key(KEYCODE_0 + (it - '0')) }

    @Test
    fun pickingAnAdultGroupAsksForThePin_aWrongPinShowsTheError_theRightOneOpensIt() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        server.channels += IptvPanelStub.Channel(2, "Night One", "Adult")
        val repo = loadPanelChannels(server)
        repo.store.settings.value = LiveTvSettings(rememberLastGroup = false, lockAdultContent = true, parentalPin = "1234")
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("groups") { vm.channelListState.value.groups.any { it.title == "Adult" } }
        assertEquals(listOf("News One"), vm.channelListState.value.allVisibleChannels.map { it.name })
        var backs = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm, onBack = { backs++ }) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        val groups = vm.channelListState.value.groups
        val shown = groups.first { it.id == vm.channelListState.value.selectedGroupId }
        val adult = groups.first { it.title == "Adult" }
        // LEFT opens the channel list, LEFT again its group panel; DOWN moves to the Adult group and OK picks it.
        fun pickAdult() {
            key(KEYCODE_DPAD_LEFT)
            key(KEYCODE_DPAD_LEFT)
            val down = clock
            key(KEYCODE_DPAD_LEFT, ACTION_UP, gap = 100L, downAt = down)
            waitFor("group panel") { texts().contains("> ${shown.title}") }
            repeat(groups.indexOf(adult) - groups.indexOf(shown)) { key(KEYCODE_DPAD_DOWN) }
            assertTrue(texts().contains("> Adult"))
            ok()
        }
        pickAdult()

        // The PIN dialog opens; the list does not switch.
        awaitMain("the PIN dialog") { "Enter the PIN for Adult" in texts() }
        assertEquals(shown.id, vm.channelListState.value.selectedGroupId)
        type("9999")
        awaitMain("the error") { "Incorrect PIN" in texts() }
        assertEquals(shown.id, vm.channelListState.value.selectedGroupId)
        assertFalse(adult.id in PinLock.unlockedIds.value)

        // Back closes the dialog (not the screen); the group is picked again.
        key(KEYCODE_BACK)
        key(KEYCODE_BACK, ACTION_UP, gap = 100L)
        awaitMain("the dialog closed") { "Enter the PIN for Adult" !in texts() }
        assertEquals(0, backs)
        pickAdult()
        awaitMain("the PIN dialog again") { "Enter the PIN for Adult" in texts() && "Incorrect PIN" !in texts() }

        // The keys are the first commit's PinKeyHandler: numpad digits count and DEL takes the last off ("1" + "999" is
        // wrong); a digit after a wrong PIN starts again, so the right PIN then opens the group and shows its channels.
        "12".forEach { key(KEYCODE_NUMPAD_0 + (it - '0')) }
        key(KEYCODE_DEL)
        type("999")
        awaitMain("the error again") { "Incorrect PIN" in texts() }
        "1234".forEach { key(KEYCODE_NUMPAD_0 + (it - '0')) }
        awaitMain("the Adult group opened") { vm.channelListState.value.selectedGroupId == adult.id }
        assertTrue(adult.id in PinLock.unlockedIds.value)
        awaitMain("in All channels") { vm.channelListState.value.allVisibleChannels.size == 2 }
        awaitMain("its channels") { texts().any { it.endsWith(" Night One") } && "Enter the PIN for Adult" !in texts() }
    }

    @Test
    fun blockedGroupsStayOutOfAllChannelsAndSearch_untilOpened() {
        fun channel(key: String, group: String) = LiveChannel(key, "x", "Panel", "$key tv", null, null, null, group, group, key.length, "http://h/$key", emptyMap(), null, null)
        val items = listOf(channel("a", "News"), channel("bb", "Adult"), channel("ccc", "Kids"))
        val user = LiveUserState(lockedGroups = setOf("Kids"))
        val settings = LiveTvSettings(lockAdultContent = true)
        fun all() = ChannelViewModel.buildChannelState(items, user, settings, ChannelViewModel.ALL, "", false, true)
        fun search() = ChannelViewModel.buildChannelState(items, user, settings, "News", "tv", true, true).channels.map { it.key }
        assertEquals(listOf("a"), all().channels.map { it.key })
        assertEquals(1, all().groups.first { it.id == ChannelViewModel.ALL }.count)
        assertEquals(listOf("a"), search())
        // A blocked group asked for by key (the remembered last group after a restart) does not open: All channels shows.
        fun adult() = ChannelViewModel.buildChannelState(items, user, settings, "Adult", "", false, true)
        assertEquals(ChannelViewModel.ALL to listOf("a"), adult().selectedGroupId to adult().channels.map { it.key })

        // Opened with the PIN (the group PIN check fills PinLock.unlockedIds), the group's channels are back.
        PinLock.unlockedIds.value = setOf("Adult", "Kids")
        assertEquals(listOf("a", "bb", "ccc"), all().channels.map { it.key })
        assertEquals(listOf("a", "bb", "ccc"), search())
        assertEquals(listOf("bb"), adult().channels.map { it.key })
    }
}
