/*
 * Closes the options sheet, then asks the recorder to stop the channel's recording by id, sets a
 * toast text and requests focus in the given scope.
 */
package actions

import androidx.compose.runtime.MutableState
import app.livetv2.LiveChannel
import app.ui3.ChannelViewModel
import app.ui3.SheetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Stops the channel's active recording (the player's options sheet), says so and gives the player its focus back. */
class RecordingAction(
    private val viewModel: ChannelViewModel,
    private val channel: LiveChannel,
    private val scope: CoroutineScope,
    private val activeSheet: MutableState<Any?>,
    private val toastMessage: MutableState<*>,
    private val focusRequester: b2.z_2,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        activeSheet.value = SheetType.NONE
        // The sheet is already closed here, so a channel with no recording still loses its sheet
        // before the method returns.
        val recording = viewModel.getRecording(channel) ?: return
        viewModel.scheduler.recorder.requestStop(recording.id)
        (toastMessage as MutableState<Any?>).value = "Recording stopped"
        scope.launch { focusRequester.runCatching { requestFocus() } }
    }
}
