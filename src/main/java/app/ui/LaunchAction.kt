/*
 * Maps kind to a ProgramSyncAction argument and runs that action in a coroutine on the view
 * model's scope, so the work is cancelled along with the view model.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.ui3.LibraryViewModel
import app.ui3.ProgramSyncAction
import kotlinx.coroutines.launch

/** Launches the sync action picked by [kind] on the view model. */
class LaunchAction(
    val viewModel: LibraryViewModel,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kinds 0, 1 and 2 give 1, 7 and 3. Any other kind, negatives included, gives 5. invoke
        // returns as soon as the coroutine is launched.
        when (kind) {
            0 -> viewModel.viewModelScope.launch { ProgramSyncAction(1, viewModel).run() }
            1 -> viewModel.viewModelScope.launch { ProgramSyncAction(7, viewModel).run() }
            2 -> viewModel.viewModelScope.launch { ProgramSyncAction(3, viewModel).run() }
            else -> viewModel.viewModelScope.launch { ProgramSyncAction(5, viewModel).run() }
        }
    }
}
