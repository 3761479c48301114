/*
 * A click action for a channel. Kind 0 subscribes to the channel, then resets pairing. Any other
 * kind resets pairing, clears the selected channel and starts playing the channel.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.livetv2.LiveChannel

class ChannelRemovalAction(
    private val kind: Int,
    private val viewModel: ChannelViewModel,
    private val channel: LiveChannel,
    private val pairing: MutableState<PairingUiStateAlt>,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                viewModel.subscribeChannel(channel)
                pairing.value = PairingUiStateAlt.NONE
            }
            else -> {
                pairing.value = PairingUiStateAlt.NONE
                // The selection is cleared before playback starts.
                viewModel.selectedChannelState.value = null
                viewModel.playback.playChannel(channel)
            }
        }
    }
}
