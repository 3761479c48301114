/*
 * A no-argument callable that dispatches on actionId: 0 starts adding a new folder, and 1, 2 and
 * any other value flip showAllTab, focusGlowEnabled and pinToTop. Each branch writes through
 * viewModel.mutableState.update, copying the state with only the changed fields. The toggles read
 * their current flag from uiState rather than from the view model state.
 */
package app.collections

import java.util.UUID
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape

class CollectionActionLambda(
    private val actionId: Int,
    private val uiState: MutableState<Any?>,
    private val viewModel: CollectionsViewModel
) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> {
                uiState.value = "add_folder"
                // The new folder has a fresh random id, an empty title and no sources, and lives
                // only in editingFolder while the editor is shown.
                val newFolder = CollectionFolder(
                    id = UUID.randomUUID().toString(),
                    title = "",
                    coverImageUrl = null,
                    focusGifUrl = null,
                    focusGifEnabled = false,
                    tileShape = PosterShape.POSTER,
                    hideTitle = false,
                    sources = emptyList()
                )
                viewModel.mutableState.update { s ->
                    s.copy(
                        editingFolder = newFolder,
                        showFolderEditor = true
                    )
                }
            }
            1 -> {
                // This cast requires uiState to hold a CollectionEditorUiState. The new value is
                // the inverse of that snapshot: showAllTab true there writes false, whatever s
                // holds.
                val currentValue = (uiState.value as CollectionEditorUiState).showAllTab
                viewModel.mutableState.update { s ->
                    s.copy(showAllTab = !currentValue)
                }
            }
            2 -> {
                val currentValue = (uiState.value as CollectionEditorUiState).focusGlowEnabled
                viewModel.mutableState.update { s ->
                    s.copy(focusGlowEnabled = !currentValue)
                }
            }
            else -> {
                // Any actionId other than 0, 1 or 2, such as 3 or -1, lands here and toggles
                // pinToTop.
                val currentValue = (uiState.value as CollectionEditorUiState).pinToTop
                viewModel.mutableState.update { s ->
                    s.copy(pinToTop = !currentValue)
                }
            }
        }
        return 
    }
}
