/*
 * Holds the editor dialog's fields: mode, target list id, name, description and privacy.
 */
package app.library2

import com.sysalin.tv.domain.model.LibraryListPrivacy

data class LibraryListEditorState(
    val mode: LibraryListEditorMode,
    val listId: String?,
    val name: String,
    val description: String,
    val privacy: LibraryListPrivacy
)
