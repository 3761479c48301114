/*
 * A click action that starts `reorderChannelGroup` for this group in the view model's scope and
 * returns at once.
 */
package app.ui3

import androidx.lifecycle.viewModelScope
import app.livetv2.ChannelGroup
import kotlinx.coroutines.launch

class GroupLaunchAction(
    private val kind: Int,
    private val viewModel: ChannelViewModel,
    private val group: ChannelGroup,
) : () -> Unit {
    override fun invoke() {
        val targetGroup = group.id
        // Kind 0 moves the group up one place (-1); every other kind moves it down (+1).
        val offset = if (kind == 0) -1 else 1
        viewModel.viewModelScope.launch {
            viewModel.reorderChannelGroup(targetGroup, offset)
        }
    }
}
