package app.library2

/** Whether the list editor dialog creates a new personal list or edits the selected one. */
enum class LibraryListEditorMode {
    CREATE,
    EDIT,
}
