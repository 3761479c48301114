/*
 * Turns one view-model action, chosen by kind, into a single-argument callback. Kinds 0 to 4
 * update focus, hero, catalog or list state and return Unit, kind 5 returns the watch-progress
 * helper's result, and any other kind returns a Long.
 */
package app.home3

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import app.library.support.AbstractValueEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeActionHandler(val viewModel: HomeViewModel, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val preview: MetaPreview = item as MetaPreview
                // The fetch is skipped when loading is disabled, when the id is already focused or
                // seen, or when it matches the last selected or last trailer id. Setting
                // lastTrailerId first drops repeat calls for the same id, and the previous metaJob
                // is cancelled before the new IO job starts.
                if (!viewModel.previewLoadingDisabled && !viewModel.focusedKeys.contains(preview.id) && !viewModel.seenItemKeys.contains(preview.id) && viewModel.lastSelectedId != preview.id && viewModel.lastTrailerId != preview.id) {
                    viewModel.lastTrailerId = preview.id
                    viewModel.metaJob?.cancel()
                    viewModel.metaJob = viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = { HomeMetaUpdater.fetchExternalMeta(viewModel, preview) }
                    )
                }
                return Unit
            }
            1 -> {
                viewModel.onFocusedItemChanged(item as MetaPreview)
                return Unit
            }
            2 -> {
                val key = item as String?
                viewModel.pendingFocusKey = key
                with(HomeHelpers) { viewModel.replaceHeroJob(key) }
                return Unit
            }
            3 -> {
                viewModel.loadCatalog(item as String)
                return Unit
            }
            4 -> {
                val key = item as String
                val stateFlow = viewModel.uiState
                // This retries until compareAndSet succeeds, so a concurrent state change is not
                // overwritten. When the toggle returns null, next stays current and the state is
                // written back unchanged.
                do {
                    val current = stateFlow.value
                    var next = current
                    val updated = AbstractValueEncoder.toToggledMembershipMap(
                        key, current.libraryLists, viewModel.listPickerTarget?.apiType, current.listPickerMembership
                    )
                    if (updated != null) {
                        next = current.copy(listPickerMembership = updated)
                    }
                } while (!stateFlow.compareAndSet(current, next))
                return Unit
            }
            5 -> return ContinueWatchingHelper.handleWatchProgress(viewModel, item as WatchProgress)
            else -> {
                // Other input types fail the cast. The result is 300 while a sync is pending and
                // 80 otherwise.
                item as EventSink
                return if (viewModel.pendingSync) 300L else 80L
            }
        }
    }
}
