/*
 * A no-argument callback that, depending on mode, subscribes or unsubscribes the target's channel
 * on the view model, or launches a playlist load for the channel's group, then clears the loading
 * state.
 */
package app.ui3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import runtime.MutableState

class ActionRunner(
    private val viewModel: ChannelViewModel,
    private val target: MenuTarget,
    private val loadingState: MutableState<Any?>,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {

        // Mode 0 subscribes, mode 1 unsubscribes, and any other value loads the group.
        when (mode) {

            0 -> {

                val channel = target.channel

                viewModel.subscribeChannel(channel)

                loadingState.value = null
            }

            1 -> {

                val channel = target.channel

                viewModel.unsubscribeChannel(channel)

                loadingState.value = null
            }

            else -> {

                val groupId = target.channel.groupId

                viewModel.viewModelScope.launch {
                    PlaylistLoader(1, groupId, viewModel).invoke(this)
                }

                // The state is cleared right after the launch, so it does not wait for the load to
                // finish.
                loadingState.value = null
            }
        }
    }
}
