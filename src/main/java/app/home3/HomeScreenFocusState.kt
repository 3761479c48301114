package app.home3

/**
 * Snapshot of the saved focus and scroll position on the Home screen.
 */
data class HomeScreenFocusState(
    val verticalScrollIndex: Int = 0,
    val verticalScrollOffset: Int = 0,
    val focusedRowKey: String? = null,
    val focusedItemKeyByRow: Map<String, String> = emptyMap(),
    @JvmField val focusedRowIndex: Int = 0,
    @JvmField val focusedItemIndex: Int = 0,
    val catalogRowScrollStates: Map<String, Int> = emptyMap(),
    val catalogRowScrollAnchors: Map<String, String?> = emptyMap(),
    @JvmField val focusedItemKey: String? = null,
    val hasSavedFocus: Boolean = false
) {
    /** The saved grid position under HomeContent's names. */
    val scrollIndex: Int get() = verticalScrollIndex
    val scrollOffset: Int get() = verticalScrollOffset

    /** The saved focused item keys by row, as the modern home section hands them back on leaving. */
    val focusKeysSnapshot: Map<String, String> get() = focusedItemKeyByRow
}
