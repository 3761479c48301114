package tasks

import app.ui3.ChannelViewModel
import kotlinx.coroutines.CoroutineScope

/** Kind 5: sets whether the live TV group is locked ([ChannelViewModel.setGroupLocked]). */
class GroupTask(
    private val viewModel: ChannelViewModel,
    private val groupId: String,
    private val locked: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.setGroupLocked(groupId, locked)
}
