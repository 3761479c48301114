/*
 * Acts as a no-argument callback whose behaviour is fixed by the public constructor that built it,
 * each of which sets a private mode. Mode 0 commits the group list held in selectedGroup: it
 * switches group sorting to custom when needed, launches a coroutine with the group ids and closes
 * the dialog. Any other mode clears the selection and opens a prompt for naming a new group.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.livetv2.ChannelGroup
import app.ui.ForecastSheetContent
import kotlinx.coroutines.launch

internal class GroupDialogLambda private constructor(
    private val mode: Int,
    private val selectedGroup: MutableState<List<ChannelGroup>?>,
    private val viewModel: ChannelViewModel,
    private val dialogState: MutableState<TextPrompt?>
) : Function0<Unit> {

    constructor(
        selectedGroup: MutableState<List<ChannelGroup>?>,
        viewModel: ChannelViewModel,
        dialogState: MutableState<TextPrompt?>
    ) : this(1, selectedGroup, viewModel, dialogState)

    constructor(
        viewModel: ChannelViewModel,
        selectedGroup: MutableState<List<ChannelGroup>?>,
        dialogState: MutableState<TextPrompt?>
    ) : this(0, selectedGroup, viewModel, dialogState)

    override fun invoke() {
        when (mode) {
            0 -> {
                // Requires selectedGroup to hold a list when this mode runs; a null value throws
                // here.
                val list = selectedGroup.value!!
                val groupIds = list.map { it.id }
                if (viewModel.settings.value.groupSort != "custom") {
                    viewModel.viewModelScope.launch { viewModel.repository.store.updateSettings { it.copy(groupSort = "custom") } }
                }
                // An empty list skips the launch, but the dialog is still closed below.
                if (!groupIds.isEmpty()) {
                    viewModel.viewModelScope.launch(block = ForecastSheetContent(16, viewModel, groupIds, null))
                }
                dialogState.value = null
            }
            else -> {
                selectedGroup.value = null;
                dialogState.value = TextPrompt("New group", "", "Group name", false, ViewModelCallback(viewModel, 2)::invoke);
            }
        }
    }
}
