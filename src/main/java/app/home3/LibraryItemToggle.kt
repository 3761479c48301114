package app.home3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.library.LibraryActions
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Toggles the library entry of [preview].
 *
 * In local library mode the entry is toggled directly. Otherwise the library sheet is opened for the
 * item and the entry is updated in a background coroutine. Afterwards [pendingActionFlow] is cleared.
 */
class LibraryItemToggle(
    val viewModel: HomeViewModel,
    val preview: MetaPreview,
    /** Holds the id of the item being toggled. */
    val state: CastCardKt,
    /** UI state whose library source mode decides how the toggle is done. */
    val libraryStateFlow: MutableState<HomeUiState>,
    /** Pending action state, reset once the toggle has been handled. */
    val pendingActionFlow: MutableState<Any?>,
) : () -> Unit {

    override fun invoke() {
        val viewModel = viewModel
        val stateHolder = viewModel.uiState
        val id = state.id
        val preview = preview
        // Local mode is read from the passed UI state first. If that is not local, the view
        // model's own state is also checked, so either one being local takes the direct toggle.
        val localMode = libraryStateFlow.value.librarySourceMode == LibrarySourceMode.LOCAL
        if (localMode) {
            LibraryActions.toggleLocal(viewModel, preview, id)
        } else {
            // The view model's own state may already be in local mode.
            val entriesMap = stateHolder.value.let { (it as HomeUiState).librarySourceMode } == LibrarySourceMode.LOCAL
            if (entriesMap) {
                LibraryActions.toggleLocal(viewModel, preview, id)
            } else {
                // Synced library: remember the entry, open the sheet and update in the background.
                val input = LibraryActions.buildEntryInput(preview, id)
                // This is kept on the view model while the sheet is open. The same input object is
                // sent to toggleLegacy below.
                viewModel.pendingLibraryEntry = input
                // The sheet opens in the loading state with the old error, list tabs and message
                // cleared. Membership starts from the current entries with no lists.
                stateHolder.update { state ->
                    state.copy(
                        showListPicker = true,
                        listPickerTitle = preview.name,
                        libraryStatus = buildMembershipMap(state.libraryEntries, emptyMap()),
                        isListPickerSaving = true,
                        listPickerError = null,
                        libraryLists = emptyList(),
                    )
                }
                // This runs after invoke returns, so pendingActionFlow is already null when the
                // result arrives.
                viewModel.viewModelScope.launch {
                    try {
                        val result = viewModel.libraryRepository.toggleLegacy(
                            type = preview.apiType,
                            id = preview.id,
                            input = input,
                        )
                        // On success, entries are sorted newest first by addedAt. Membership is
                        // rebuilt from the returned entries and the Trakt lists already in state.
                        result
                            .onSuccess { updated ->
                                stateHolder.update { prev ->
                                    prev.copy(
                                        libraryEntries = updated.sortedByDescending { entry -> entry.addedAtEpochMs },
                                        isListPickerSaving = false,
                                        listPickerError = null,
                                        libraryStatus = buildMembershipMap(updated, prev.allTraktLists),
                                    )
                                }
                            }
                            .onFailure { err ->
                                stateHolder.update { prev ->
                                    prev.copy(
                                        isListPickerSaving = false,
                                        listPickerError = err.message ?: "Failed to update library",
                                    )
                                }
                            }
                    } catch (cancel: CancellationException) {
                        // Cancellation is rethrown so the scope's cancellation propagates instead
                        // of showing up as a library error.
                        throw cancel
                    } catch (err: Exception) {
                        // A thrown exception ends loading the same way as a failed Result. The
                        // same fallback text is used when the message is null.
                        stateHolder.update { prev ->
                            prev.copy(
                                isListPickerSaving = false,
                                listPickerError = err.message ?: "Failed to update library",
                            )
                        }
                    }
                }
            }
        }
        // This is cleared on every path, including both local toggles.
        pendingActionFlow.value = null
    }
}
