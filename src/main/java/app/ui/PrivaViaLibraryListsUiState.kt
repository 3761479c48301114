/*
 * Immutable snapshot of lists, a pending key, loading flag and optional error.
 */
package app.ui

data class PrivaViaLibraryListsUiState(
    val lists: List<PrivaViaCustomList>,
    val pendingKey: String?,
    val isLoading: Boolean,
    val errorMessage: String?,
)
