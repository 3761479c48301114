package app.ui3

import app.livetv.SyncLambda
import kotlinx.coroutines.launch

internal object RefreshLaunchAction {
    suspend fun refresh(viewModel: LibraryViewModel, launch: (Any?) -> Any?) {
        viewModel.prefs.updatePreferences(launch)
    }

    suspend fun refreshAndSync(viewModel: LibraryViewModel, launch: (Any?) -> Any?) {
        viewModel.prefs.updatePreferences(launch)
        // The sync starts in the repository scope after preferences are saved and is not awaited.
        viewModel.repository.scope.launch(block = SyncLambda(viewModel.repository, null, 2))
    }
}
