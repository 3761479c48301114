package app.sidebar

import app.library2.LibraryListEditorState

/**
 * A text typed into the library's list editor, applied to its state by [kind]: 5 the list's name,
 * 6 its description (the callbacks bound to `onUpdateEditorName` and `onUpdateEditorDescription`).
 */
class QueryEvent(private val text: String, private val kind: Int) : (LibraryListEditorState) -> LibraryListEditorState {
    override fun invoke(state: LibraryListEditorState): LibraryListEditorState = when (kind) {
        5 -> state.copy(name = text)
        6 -> state.copy(description = text)
        else -> throw IllegalArgumentException("QueryEvent kind $kind")
    }
}
