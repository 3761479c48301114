package app.ui3

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import app.livetv2.EpgProgram
import g1.MutableState

/**
 * A guide cell's details over the channel list (the first commit's [EpisodeDetailContent]), opened from the channel
 * menu's "Programme details" entry (the first commit's menu, ChannelMenuContentBuilder, has it while the menu's cell has a
 * programme) through the first commit's [ResetStateAction]: the menu cleared, its target published in [target].
 * Its chips hand on to the list's own actions: watch plays the channel as OK on a row does, catch-up and watch from
 * the beginning replay the programme from the archive ([ProgramSelectHandler]), record toggles its recording as the
 * record key does ([UiEventHandler]), the reminder chip toggles its reminder as OK on a coming programme does.
 * The first chip takes the focus and OK clicks the focused chip; the arrows move between them; Back or Close closes.
 */
@Suppress("UNCHECKED_CAST")
class GuideDetailPanel(private val panel: ChannelListPanel) {
    /** The guide cell shown: channel and block; null while closed. */
    val target: MutableState<MenuTarget?> = mutableStateOf(null)
    val focus = b2.z_2()

    fun open(menuTarget: MenuTarget) {
        ResetStateAction(menuTarget, panel.menu, target, 3).invoke()
    }

    fun close() {
        target.value = null
        panel.listFocus.requestFocus()
    }

    /** The keys the focused chip leaves to the list: Back closes, the arrows move the focus, the others stay here. */
    fun onKey(native: KeyEvent, down: Boolean): Boolean = when (native.keyCode) {
        KeyEvent.KEYCODE_BACK -> { if (down) close(); true }
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> false
        else -> true
    }

    /** After a chip that plays: the details close, and the list too once the player shows, as after a pick in the list. */
    private fun played() {
        close()
        if (panel.playerShown.value) {
            panel.playerShown.value = false
            panel.onClose()
        }
    }

    @Composable
    fun Content(shown: MenuTarget) {
        val viewModel = panel.viewModel
        val channel = shown.channel
        val program = shown.block?.program
        val selected = target as androidx.compose.runtime.MutableState<Any?>
        val playing = panel.playerShown as androidx.compose.runtime.MutableState<Boolean?>
        val record: (EpgProgram?) -> Unit = { p ->
            panel.recordOnce(shown, p!!, target as androidx.compose.runtime.MutableState<EpgProgram?>)
            panel.notice.value = app.recording.Notices.notices.value?.text
            close()
        }
        val watch: () -> Unit = { selectedLivePlayback(viewModel, panel.playedKey, panel.group, panel.playerShown, channel); played() }
        val catchup: (EpgProgram?) -> Unit = { p -> ProgramSelectHandler(viewModel, shown, selected, playing, 0).invoke(p!!); played() }
        val restart: () -> Unit = { ProgramSelectHandler(viewModel, shown, selected, playing, 1).invoke(program!!); played() }
        val remind: (EpgProgram?) -> Unit = { p -> panel.toggleReminder(channel, p!!) }
        val hasReminder = program != null && panel.hasReminder(channel, program.startMs)
        EpisodeDetailContent(
            program, shown, shown.block, System.currentTimeMillis(), viewModel.settings.value.use24HourClock, focus, record, watch,
            catchup, channel.catchup != null, restart, remind, null, { _: EpgProgram? -> }, { close() }, hasReminder,
        ).invoke(currentComposer as g1.n_2, 0)
        LaunchedEffect(shown) { focus.requestFocus() }
    }
}
