package app.home3

/**
 * The home rows' spacing, which TabSelectionHandler reads (for its class to be loaded) and does not use; its
 * first-commit value cannot be told from that one reader.
 */
object LibraryUiState {
    @JvmField
    val spacing: Float = 0f
}
