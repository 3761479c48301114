package app.collections

import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape
import kotlinx.coroutines.flow.update

/** The collection editor's backdrop field callback under its other name. */
typealias EditorValueCallback = EditorTextUpdate

/**
 * Text field callback of the folder editor (CollectionEditorItems): writes the typed URL into one
 * field of the folder being edited, chosen by [field]: 16 hero backdrop, 17 hero video, 18 title
 * logo, 19 cover image, 20 focus GIF. Nothing happens while no folder is being edited.
 */
class EditorTextUpdate(
    private val viewModel: CollectionsViewModel,
    private val field: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.mutableState.update { state ->
            // 25: the collection's backdrop (CollectionsEditorItems).
            if (field == 25) return@update state.copy(backdropImageUrl = text)
            val folder = state.editingFolder ?: return@update state
            state.copy(
                editingFolder = when (field) {
                    16 -> folder.copy(heroBackdropUrl = text)
                    17 -> folder.copy(heroVideoUrl = text)
                    18 -> folder.copy(titleLogoUrl = text)
                    19 -> folder.copy(coverImageUrl = text)
                    else -> folder.copy(focusGifUrl = text)
                }
            )
        }
    }
}

/**
 * The folder editor's switch buttons (CollectionEditorItems) over the [folder] they were built
 * for: kind 0 turns "hide title" over, any other kind "play GIF on focus".
 */
class FolderEditorAction(
    private val kind: Int,
    private val folder: CollectionFolder,
    private val viewModel: CollectionsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.mutableState.update { state ->
            val editing = state.editingFolder ?: return@update state
            state.copy(
                editingFolder = if (kind == 0) editing.copy(hideTitle = !folder.hideTitle)
                else editing.copy(focusGifEnabled = !folder.focusGifEnabled)
            )
        }
    }
}

