/*
 * Maps an integer action id to one call on a LibraryViewModel. Most ids dispatch a RowEntry or a
 * FlowAction built from a fixed code. Ids 25, 27 and 28, and any id not listed, instead launch a
 * ProgramSyncAction in the view model's scope. Because the class is itself a () -> Unit, an
 * instance can be handed over as a no-argument callback, with the id fixed when it is built.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.ui3.LibraryViewModel
import app.ui3.ProgramSyncAction
import kotlinx.coroutines.launch

class ActionDispatcher(
    private val viewModel: LibraryViewModel,
    private val actionId: Int,
) : () -> Unit {
    /**
     * The when is evaluated afresh on every call, so one instance can fire its action any number
     * of times. For example, actionId 4 dispatches FlowAction(10), while 29 or -1 falls through to
     * else and launches ProgramSyncAction(6, viewModel).
     */
    override fun invoke() {
        when (actionId) {
            0 -> viewModel.dispatch(RowEntry(29))
            1 -> viewModel.dispatch(RowEntry(25))
            2 -> viewModel.dispatch(RowEntry(16))
            3 -> viewModel.dispatch(FlowAction(19))
            4 -> viewModel.dispatch(FlowAction(10))
            5 -> viewModel.dispatch(RowEntry(19))
            6 -> viewModel.dispatch(RowEntry(12))
            7 -> viewModel.dispatch(FlowAction(7))
            8 -> viewModel.dispatch(FlowAction(2))
            9 -> viewModel.dispatch(FlowAction(0))
            10 -> viewModel.dispatch(RowEntry(11))
            11 -> viewModel.dispatch(FlowAction(6))
            12 -> viewModel.dispatch(RowEntry(23))
            13 -> viewModel.dispatch(FlowAction(22))
            14 -> viewModel.dispatch(RowEntry(15))
            15 -> viewModel.dispatch(RowEntry(9))
            16 -> viewModel.dispatch(FlowAction(20))
            17 -> viewModel.dispatch(RowEntry(26))
            18 -> viewModel.dispatch(FlowAction(17))
            19 -> viewModel.dispatch(FlowAction(3))
            20 -> viewModel.dispatch(FlowAction(1))
            21 -> viewModel.dispatch(FlowAction(25))
            22 -> viewModel.dispatch(RowEntry(28))
            23 -> viewModel.dispatch(FlowAction(14))
            24 -> viewModel.dispatch(FlowAction(23))
            // Sync actions run in viewModelScope, so invoke returns at once without waiting for
            // them, and they are cancelled when the view model is cleared.
            25 -> viewModel.viewModelScope.launch { ProgramSyncAction(4, viewModel).run() }
            26 -> viewModel.dispatch(FlowAction(26))
            27 -> viewModel.viewModelScope.launch { ProgramSyncAction(0, viewModel).run() }
            28 -> viewModel.viewModelScope.launch { ProgramSyncAction(2, viewModel).run() }
            else -> viewModel.viewModelScope.launch { ProgramSyncAction(6, viewModel).run() }
        }
    }

    companion object {
        /** [viewModel]'s dispatch of a row entry, as the many-case actions ([DriveSyncAction]) call it. */
        fun dispatch(viewModel: LibraryViewModel, entry: RowEntry) = viewModel.dispatch(entry)

        /** [viewModel]'s dispatch of a settings step, as the many-case actions ([DriveSyncAction]) call it. */
        fun dispatch(viewModel: LibraryViewModel, step: FlowAction) = viewModel.dispatch(step)
    }
}
