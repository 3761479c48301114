package app.library2

import app.cloudlibrary.CloudLibraryType
import app.library.AccountInfo
import com.sysalin.tv.domain.model.LibraryEntry

/**
 * The names under which the library screen (LibraryScreen) reads the library state; each reads the
 * [LibraryUiState] field the view model writes.
 */

/** The entries left after the type, genre, year and watched filters. */
val LibraryUiState.items: List<LibraryEntry> get() = visibleItems

/** The poster card width in dp (the card is 3/2 as high). */
val LibraryUiState.posterWidth: Int get() = posterCardWidthDp

val LibraryUiState.posterCornerRadius: Int get() = posterCardCornerRadiusDp

/** Whether the manage-lists dialog is open (ViewModelActionRef kind 14 opens it, LibraryViewModel.clearPending closes it). */
val LibraryUiState.showManageLists: Boolean get() = isListEditorReady

/** The list account of the source; the manage-lists dialog needs one. */
val LibraryUiState.listAccount: AccountInfo? get() = listManagement

val LibraryUiState.selectedManageListKey: String? get() = manageSelectedListKey

/** A list action's failure, shown in the manage-lists dialog. */
val LibraryUiState.manageListsMessage: String? get() = errorMessage

/** Whether a list create/update/delete/reorder is running. */
val LibraryUiState.isListActionPending: Boolean get() = pendingOperation

val LibraryUiState.listEditor: LibraryListEditorState? get() = listEditorState

/** The key of the cloud file being resolved for playback. */
val LibraryUiState.selectedCloudFileKey: String? get() = resolvingCloudFileKey

/** The short message shown at the bottom of the screen. */
val LibraryUiState.statusMessage: String? get() = transientMessage

/** A new sort selection scrolls the grid back to its first item. */
val LibraryUiState.scrollResetKey: Long get() = sortSelectionVersion

val LibraryUiState.cloudQuery: String get() = cloudSearchQuery

/** The cloud library's selected item type and provider (null: all). */
data class CloudFilter(
    val type: CloudLibraryType?,
    val provider: String?
)

val LibraryUiState.cloudFilter: CloudFilter get() = CloudFilter(selectedCloudType, selectedCloudProviderId)
