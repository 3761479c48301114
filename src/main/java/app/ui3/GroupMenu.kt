package app.ui3

import android.view.KeyEvent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.livetv2.ChannelGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The group menu over the live TV group panel, open while a group is long-pressed ([ChannelListPanel.groupHeld], set
 * by [TimelineSection]'s long press): the first commit's "Rename group" ([RenameDialogAction], its prompt in the
 * panel's [ChannelListPanel.edited]), and "Lock group" ([tasks.GroupTask] kind 5) or, for a locked group, "Unlock
 * group" (the group PIN dialog in unlock mode). Up/down pick an entry, OK runs it, Back closes the menu.
 */
class GroupMenu(private val panel: ChannelListPanel) {
    val index = g1.p1_2(0)

    /** An OK went down in the menu: the release of the hold that opened it is no choice. */
    private val pressed = mutableStateOf(false)

    fun entries(group: ChannelGroup): List<String> = listOf("Rename group", if (group.locked) "Unlock group" else "Lock group")

    fun onKey(group: ChannelGroup, native: KeyEvent, down: Boolean): Boolean {
        when (native.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> if (down) index.intValue = 0
            KeyEvent.KEYCODE_DPAD_DOWN -> if (down) index.intValue = 1
            KeyEvent.KEYCODE_BACK -> if (down) close()
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> if (down) pressed.value = true else if (pressed.value) run(group)
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(group: ChannelGroup) {
        val entry = index.intValue
        close()
        if (entry == 0) {
            RenameDialogAction(group, group.id.startsWith("custom:"), panel.groupHeld, panel.viewModel, panel.edited as g1.i1_2<Any?>).invoke()
        } else if (!group.locked) {
            panel.scope.launch(block = tasks.GroupTask(panel.viewModel, group.id, true, null, 5) as suspend CoroutineScope.() -> Unit)
        } else {
            panel.viewModel.askGroupPin(group, true)
        }
    }

    private fun close() {
        panel.groupHeld.value = null
        index.intValue = 0
        pressed.value = false
    }

    @Composable
    fun Content(group: ChannelGroup) {
        Text(text = group.title)
        entries(group).forEachIndexed { i, entry -> Text(text = (if (i == index.intValue) "> " else "  ") + entry) }
    }
}
