package app.ui3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.livetv2.ChannelGroup
import app.livetv2.LiveChannel
import kotlinx.coroutines.launch

/**
 * Starts a group job for [channel] in the view model's scope and clears [selectedState].
 * [mode] 0 and any other value start the two different group jobs.
 */
class GroupSelectionHandler(
    private val viewModel: ChannelViewModel,
    private val channel: LiveChannel,
    private val selectedState: MutableState<String?>,
    private val mode: Int
) {
    operator fun invoke(group: ChannelGroup) {
        val groupId = group.id
        when (mode) {
            // Mode 0 and every other mode build ChannelCoroutine through different constructors.
            0 -> viewModel.viewModelScope.launch(block = ChannelCoroutine(groupId, viewModel, channel, null))
            else -> viewModel.viewModelScope.launch(block = ChannelCoroutine(viewModel, groupId, channel, null, 0))
        }
        // Cleared right after launching; launch does not wait, so this runs before the group job
        // finishes.
        selectedState.value = null
        return
    }
}
