package app.home3

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.PlayerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Collects [PlayerFactory] values. When the emitted value differs from the previous one while the
 * selected profile stayed the same, the cached row state is dropped, a cleanup is launched on the
 * IO dispatcher and the home screen is refreshed.
 */
class WatchProgressCollector(
    val viewModel: HomeViewModel,
    val lastIntValue: Ref.ObjectRef<Int>,
    val lastEmitted: Ref.ObjectRef<PlayerFactory>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val wb = value as PlayerFactory
        val profileId = viewModel.profileManager.activeProfileId.value
        // Before the first emission no profile is recorded, so profileChanged is false.
        val profileChanged = lastIntValue.element?.let { it != profileId } ?: false
        // The first value never counts as new. A change that comes with a profile switch is
        // ignored too.
        val isNew = (lastEmitted.element != null && lastEmitted.element != wb && !profileChanged)

        if (isNew) {
            viewModel.resumeKeys.clear()
            viewModel.previewJobs.clear()
            viewModel.trailerJobs.clear()
            viewModel.contentJobs.clear()
            viewModel.loadingCatalogKeys.clear()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.resumeReapplier.clear()
            }
            viewModel.refreshHome()
        }

        // Both are stored on every emission, so the next comparison uses this value.
        lastEmitted.element = wb
        lastIntValue.element = profileId
    }
}
