/*
 * Applies a library editor selection to LibraryViewModel, with kind choosing which uiStateFlow
 * field changes. Kinds 0 to 5 run the copied state through applyFilters, and later kinds run it
 * through buildLibraryState. Kind 2 goes through setSortOption instead. Every branch clears
 * loadingState to null afterwards. Kinds 0 and 1 also launch a LibraryFlowActions job in
 * viewModelScope, which starts only after the new selection is already written.
 */
package app.library2

import androidx.lifecycle.viewModelScope
import g1.i1_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pellefen.mapping.ContentType2

internal class LibraryEditorActions(
    private val kind: Int,
    private val viewModel: LibraryViewModel,
    private val loadingState: i1_2<Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val key = value as String
                // MutableStateFlow.update reruns the lambda if another writer changes the state in
                // between, so applyFilters may run more than once per call.
                viewModel.uiStateFlow.update { viewModel.applyFilters(it.copy(selectedListKey = key)) }
                viewModel.viewModelScope.launch(block = LibraryFlowActions(1, viewModel, key))
                loadingState.value = null
            }
            1 -> {
                val tab = value as LibraryTypeTab
                viewModel.uiStateFlow.update { viewModel.applyFilters(it.copy(selectedTypeTab = tab)) }
                viewModel.viewModelScope.launch(block = LibraryFlowActions(2, viewModel, tab))
                loadingState.value = null
            }
            2 -> {
                // Sorting is the only branch that does not copy the state inline; setSortOption
                // applies the change.
                viewModel.setSortOption(value as LibraryListSortOption)
                loadingState.value = null
            }
            3 -> {
                viewModel.uiStateFlow.update { viewModel.applyFilters(it.copy(searchQuery = value as String?)) }
                loadingState.value = null
            }
            4 -> {
                // searchText and searchQuery are separate fields, set by kinds 4 and 3
                // respectively.
                viewModel.uiStateFlow.update { viewModel.applyFilters(it.copy(searchText = value as String?)) }
                loadingState.value = null
            }
            5 -> {
                viewModel.uiStateFlow.update { viewModel.applyFilters(it.copy(selectedWatchedFilter = value as LibrarySource)) }
                loadingState.value = null
            }
            6 -> {
                viewModel.uiStateFlow.update {
                    viewModel.buildLibraryState(it.copy(selectedCloudProviderId = value as String?))
                }
                loadingState.value = null
            }
            else -> {
                viewModel.uiStateFlow.update {
                    viewModel.buildLibraryState(it.copy(selectedCloudType = value as ContentType2?))
                }
                loadingState.value = null
            }
        }
    }
}
