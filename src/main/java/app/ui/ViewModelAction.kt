/*
 * A callable that runs one library view model action chosen by kind, then calls onComplete in
 * every branch.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import ma.DriveTask as DriveRefreshJob
import app.ui3.LibraryViewModel
import app.ui3.ProgramSyncAction
import kotlinx.coroutines.launch

class ViewModelAction(
    val viewModel: LibraryViewModel,
    val onComplete: () -> Unit,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        val vm = viewModel
        when (kind) {
            // Kinds 0 and 1 behave the same: the selected source is cleared.
            0, 1 -> {
                viewModel.selectedSource.value = null
                onComplete()
            }
            2 -> {
                // Uses the drive sync object's own scope, not the view model scope.
                vm.driveSync.scope.launch(block = DriveRefreshJob(vm.driveSync, null, 2))
                onComplete()
            }
            3 -> {
                // launch returns at once, so onComplete runs before the sync has finished.
                vm.viewModelScope.launch { ProgramSyncAction(8, vm).run() }
                onComplete()
            }
            else -> {
                vm.viewModelScope.launch { ProgramSyncAction(9, vm).run() }
                onComplete()
            }
        }
    }
}
