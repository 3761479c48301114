/*
 * Toggles whether a Meta is in the library through the detail view model, and shows the result in
 * the view model's UI state. It reads the library and collection flags first, sets libraryPending,
 * and then runs the repository toggle inside runCatching, so a failure becomes an error message
 * instead of propagating. On every outcome libraryPending is cleared.
 */
package app.ui3

import app.sync.util.withAppLocale
import app.ui.detail.DetailViewModel
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.update

/**
 * Adds [meta] to the library or removes it, marking the library request as pending while it runs
 * and reporting the outcome through the view model.
 */
class ToggleLibraryEntryLambda(
    private val viewModel: DetailViewModel,
    private val meta: Meta
) {
    suspend operator fun invoke() {
        val input = viewModel.buildInput(meta)
        // The flags are read before the toggle, so the message describes the state before the
        // change.
        val wasInLibrary = viewModel.uiState.value.inLibrary
        val wasInCollection = viewModel.uiState.value.inCollection
        viewModel.mutableUiState.update { it.copy(libraryPending = true) }
        val toggleResult = runCatching { viewModel.libraryRepository.toggle(input) }
        toggleResult.onSuccess { saved ->
            if (saved.isInLibrary()) {
                viewModel.pendingInput = input
                viewModel.mutableUiState.update {
                    it.copy(
                        libraryPending = false,
                        libraryListPicker = saved.listPicker,
                    )
                }
            } else {
                viewModel.pendingInput = null
                val context = viewModel.context
                viewModel.mutableUiState.update { it.copy(libraryPending = false) }
                // If neither flag was set before the toggle, the added message is chosen. If
                // either flag was true, the removed message is chosen.
                val message = if (!wasInCollection && !wasInLibrary) {
                    context.withAppLocale().getString(R.string.detail_added_to_library)
                } else {
                    context.withAppLocale().getString(R.string.detail_removed_from_library)
                }
                viewModel.showMessage(message, isError = false)
            }
        }
        toggleResult.exceptionOrNull()?.let { error ->
            viewModel.pendingInput = null
            viewModel.mutableUiState.update { it.copy(libraryPending = false) }
            // When the exception has no message, the update-failed string is shown instead.
            viewModel.showMessage(
                error.message
                    ?: viewModel.context.getString(R.string.detail_error_update_library_failed),
                isError = true,
            )
        }
        return
    }
}

/**
 * Passes the captured values to the view model's repository, then refreshes its source list.
 */
class SaveSourceLambda(
    private val viewModel: SourceEditorViewModel,
    private val name: String,
    private val url: String,
    private val epgUrl: String,
    private val userAgent: String,
    private val isEnabled: Boolean,
    private val refreshNow: Boolean
) {
    /**
     * The reload runs only after saveSource returns. If saveSource throws, the reload is skipped.
     */
    suspend operator fun invoke() {
        viewModel.repository.saveSource(name, url, epgUrl, userAgent, isEnabled, refreshNow)
        viewModel.repository.reloadChannels()
        return
    }
}
