/*
 * Applies a settings transform given by the caller to the repository store. refreshAndSync then
 * starts a SyncLambda in the repository scope once the update returns.
 */
package app.ui3

import app.livetv.SyncLambda
import app.livetv2.LiveTvSettings
import kotlinx.coroutines.launch

internal object RefreshLaunchAction {
    suspend fun refresh(viewModel: LibraryViewModel, launch: (Any?) -> Any?) {
        // The launch lambda must take and return LiveTvSettings, because the cast is not checked.
        @Suppress("UNCHECKED_CAST") viewModel.repository.store.updateSettings(launch as (LiveTvSettings) -> LiveTvSettings)
    }

    suspend fun refreshAndSync(viewModel: LibraryViewModel, launch: (Any?) -> Any?) {
        @Suppress("UNCHECKED_CAST") viewModel.repository.store.updateSettings(launch as (LiveTvSettings) -> LiveTvSettings)
        viewModel.repository.scope.launch(block = SyncLambda(2, viewModel.repository))
    }
}
