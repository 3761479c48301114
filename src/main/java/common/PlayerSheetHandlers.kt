/*
 * Handles the choices made in the live player's sheets and controls. Each handler writes the
 * caller's MutableState holders directly. The active sheet is closed, or the channel list hidden
 * for kind 8, before anything else happens. Then the choice is applied: an aspect ratio stored in
 * the settings, a sleep timer set, a recording started, or a navigation callback run. The sheet
 * handlers also set a toast message and then ask the passed-in requester for focus inside a
 * launched coroutine.
 */
package common

import android.content.Context
import androidx.compose.runtime.MutableState
import app.livetv2.LiveChannel
import app.ui3.CatchupComposables.AspectLabel
import app.ui3.ChannelViewModel
import app.ui3.SheetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The aspect ratio picked in its sheet: kept in the live TV settings, shown as a toast. */
class AspectRatioChoiceHandler(
    private val viewModel: ChannelViewModel,
    private val context: Context,
    private val scope: CoroutineScope,
    private val toastMessage: MutableState<*>,
    private val activeSheet: MutableState<Any?>,
    private val focusRequester: b2.z_2,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(choice: Any?) {
        val ratio = choice as AspectLabel
        // The sheet closes and the toast is set straight away; only the settings write and the
        // focus request wait for the coroutine.
        activeSheet.value = SheetType.NONE
        (toastMessage as MutableState<Any?>).value = context.getString(ratio.labelRes)
        scope.launch {
            // copy keeps every other setting and replaces only aspectMode with the picked label's
            // name.
            viewModel.repository.store.updateSettings { it.copy(aspectMode = ratio.name) }
            // This runs after the settings write. runCatching drops any exception from
            // requestFocus, so a failed request does not fail the coroutine.
            focusRequester.runCatching { requestFocus() }
        }
    }
}

/** The minutes picked in the sleep timer sheet (0 turns it off). */
class SleepTimerChoiceHandler(
    private val viewModel: ChannelViewModel,
    private val scope: CoroutineScope,
    private val toastMessage: MutableState<*>,
    private val activeSheet: MutableState<Any?>,
    private val focusRequester: b2.z_2,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(choice: Any?) {
        val minutes = choice as Int
        // The chosen minutes reach setSleepTimer as they are, including 0.
        viewModel.setSleepTimer(minutes)
        // The toast follows the minutes: 30 gives "Sleep in 30 min", and 0 or less gives "Sleep
        // timer off".
        activeSheet.value = SheetType.NONE
        (toastMessage as MutableState<Any?>).value = if (minutes > 0) "Sleep in $minutes min" else "Sleep timer off"
        // Only the focus request is launched; the timer and state changes happen synchronously
        // first.
        scope.launch { focusRequester.runCatching { requestFocus() } }
    }
}

/** Kind 9: records the channel from now to the end of its programme (an hour without one); the controls stay up. */
class ChannelControlsAction(
    private val viewModel: ChannelViewModel,
    private val channel: LiveChannel,
    private val activeSheet: MutableState<Any?>,
    private val controlsVisible: MutableState<*>,
    private val interactionCounter: g1.p1_2,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        activeSheet.value = SheetType.NONE
        val now = System.currentTimeMillis()
        // programFor may return null. The title then falls back to the channel name, and the
        // episode and description are passed as null.
        val program = ChannelViewModel.programFor(viewModel, channel.key)
        // The stop time is the programme's stopMs if it lies after now. Otherwise it is now +
        // 3_600_000 ms. With now = 1_000 and stopMs = 500, the stop is 3_601_000.
        viewModel.scheduler.recorder.startRecording(
            channel, channel.url, program?.title ?: channel.name, program?.episode, program?.description,
            now, 0L, program?.stopMs?.takeIf { it > now } ?: (now + 3_600_000L),
        )
        (controlsVisible as MutableState<Any?>).value = true
        // The interaction counter rises by one for each recording started.
        interactionCounter.intValue += 1
    }
}

/** Kind 7 closes the sheet, 8 the channel list; then [onNavigate] runs. */
class NavigateAction(private val onNavigate: () -> Unit, private val state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    /**
     * Kind 7 writes SheetType.NONE into the state, and every other kind writes false.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = if (kind == 7) SheetType.NONE else false
        // Navigation runs only after the state has been written.
        onNavigate()
    }
}
