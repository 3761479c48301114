package app.collections

/**
 * The saved focus of a folder's grid (FolderContent's focus state): the key of the item that had
 * focus and whether one was saved, as the folder's focus-restore loop reads them.
 */
data class FolderDetailGridFocusState(
    val focusedItemKey: String? = null,
    val hasSavedFocus: Boolean = false,
)
