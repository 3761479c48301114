package app.ui3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_DEL
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The group menu over the live TV group panel (a long-pressed group, GroupMenu): rename, lock, unlock. */
@RunWith(RobolectricTestRunner::class)
class LiveTvGroupMenuTest {
    private val server = IptvPanelStub()
    private var clock = 10_000L

    @After
    fun tearDown() = server.stop()

    /** One key event at the next step of the test's clock ([gap] ms after the last). */
    private fun key(code: Int, action: Int = ACTION_DOWN, repeat: Int = 0, gap: Long = 1_000L, downAt: Long? = null): Boolean {
        clock += gap
        val handled = FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(downAt ?: clock, clock, action, code, repeat)))
        idleMain()
        return handled
    }

    /** A short press of OK: down, then up 100 ms later. */
    private fun ok() {
        key(KEYCODE_DPAD_CENTER)
        val down = clock
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = down)
    }

    /** A held OK: down, a repeat past the long-press time, up. */
    private fun hold() {
        key(KEYCODE_DPAD_CENTER)
        val held = clock
        key(KEYCODE_DPAD_CENTER, repeat = 1, gap = 600L, downAt = held)
        key(KEYCODE_DPAD_CENTER, ACTION_UP, gap = 100L, downAt = held)
    }

    @Test
    fun longPressedGroupOpensItsMenu_renameNamesTheGroup_lockLocksIt_unlockAsksForThePin() {
        server.channels += IptvPanelStub.Channel(1, "News One", "News")
        server.channels += IptvPanelStub.Channel(2, "Sport One", "Sport")
        loadPanelChannels(server).store.settings.value = app.livetv2.LiveTvSettings(rememberLastGroup = false, parentalPin = "1234")
        val vm = ChannelViewModel(RuntimeEnvironment.getApplication())
        waitFor("channels") { vm.channelListState.value.channels.size == 2 }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ChannelComposables.LiveTvScreen(onOpenPlayer = {}, onOpenSettings = {}, onSearch = {}, viewModel = vm) }
        idleMain()
        key(KEYCODE_CHANNEL_UP)
        key(KEYCODE_DPAD_LEFT)
        // LEFT in the list opens the group panel at the group shown.
        key(KEYCODE_DPAD_LEFT)
        val down = clock
        key(KEYCODE_DPAD_LEFT, ACTION_UP, gap = 100L, downAt = down)
        val sport = vm.channelListState.value.groups.first { it.title == "Sport" }
        fun focusSport(title: String) {
            repeat(6) { if ("> $title" !in app.navigation.texts()) key(KEYCODE_DPAD_DOWN) }
            repeat(6) { if ("> $title" !in app.navigation.texts()) key(KEYCODE_DPAD_UP) }
            assertTrue(app.navigation.texts().toString(), "> $title" in app.navigation.texts())
        }
        focusSport("Sport")
        // A held OK on the group opens its menu; Back closes it and the panel stays.
        hold()
        assertTrue(app.navigation.texts().toString(), "> Rename group" in app.navigation.texts())
        assertTrue("  Lock group" in app.navigation.texts())
        key(KEYCODE_BACK)
        assertFalse("  Lock group" in app.navigation.texts())
        focusSport("Sport")

        // Rename: the first commit's prompt (RenameDialogAction) with the group's title; its answer names the group.
        hold()
        ok()
        assertTrue(app.navigation.texts().toString(), "Rename group" in app.navigation.texts() && "Sport_" in app.navigation.texts())
        repeat(5) { key(KEYCODE_DEL) }
        listOf(android.view.KeyEvent.KEYCODE_K, android.view.KeyEvent.KEYCODE_I, android.view.KeyEvent.KEYCODE_D).forEach { key(it) }
        ok()
        waitFor("renamed") { vm.channelListState.value.groups.any { it.id == sport.id && it.title == "kid" } }
        focusSport("kid")

        // Lock: the first commit's group job (GroupTask kind 5) locks it; its menu then offers Unlock.
        hold()
        key(KEYCODE_DPAD_DOWN)
        assertTrue(app.navigation.texts().toString(), "> Lock group" in app.navigation.texts())
        ok()
        waitFor("locked") { vm.channelListState.value.groups.any { it.id == sport.id && it.locked } }
        focusSport("kid")
        hold()
        assertTrue(app.navigation.texts().toString(), "  Unlock group" in app.navigation.texts())

        // Unlock: the group PIN dialog in unlock mode; the right PIN takes the lock off.
        key(KEYCODE_DPAD_DOWN)
        ok()
        app.navigation.awaitMain("the PIN dialog") { "Enter the PIN for kid" in app.navigation.texts() }
        "1234".forEach { key(android.view.KeyEvent.KEYCODE_0 + (it - '0')) }
        waitFor("unlocked") { vm.channelListState.value.groups.any { it.id == sport.id && !it.locked } }
        assertFalse(sport.id in vm.providerSettings.value.lockedGroups)
    }
}
