package app.ui.library

import app.account.ServerConnectionUiState
import app.home3.HomeUiState
import app.library.ListSource
import app.library2.LibraryListEditorState
import app.library2.LibraryUiState
import app.library.AccountInfo
import app.progress.ProfileManager
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ServerConfiguration

/*
 * The state fields under the names ViewModelActionRef's first-commit bodies read and copy: each is
 * the field the build's state already holds for that value.
 */

/** The removal confirmation's services (kinds 0 and 1). */
val PosterOptionsState.moveTargets: List<ListSource> get() = removalConfirmations

/** [moveTargets] are the removal confirmations, [isApplying] is the pending list save. */
fun PosterOptionsState.copy(
    moveTargets: List<ListSource> = removalConfirmations,
    isApplying: Boolean = listPickerPending,
) = copy(removalConfirmations = moveTargets, listPickerPending = isApplying)

/** The server checked last, which kind 2 switches to. */
val ServerConnectionUiState.draftConfiguration: ServerConfiguration? get() = testedServer

/** The server in use (kind 3 switches back only from a custom one). */
val ServerConnectionUiState.currentConfiguration: ServerConfiguration get() = activeServer

/** A list save runs (kind 11 ignores a second confirmation meanwhile). */
val HomeUiState.isApplying: Boolean get() = isListPickerSaving

/** The services the home list picker's removal confirmation names (kinds 11 and 12). */
val HomeUiState.confirmationTargets: List<ListSource> get() = pendingListRemovals

fun HomeUiState.copy(confirmationTargets: List<ListSource>) = copy(pendingListRemovals = confirmationTargets)

/** The source's list management (kind 14 opens manage lists only with one). */
val LibraryUiState.cloudProfile: AccountInfo? get() = listManagement

/** The source is signed in (kind 14). */
val LibraryUiState.isCloudSyncEnabled: Boolean get() = isTrackingAuthenticated

/** The active profile, which a manage-lists request belongs to (kind 14). */
val ProfileManager.accountIndex get() = activeProfileId

val LibraryUiState.sourceId: LibrarySourceMode get() = sourceMode

/** A list create, update, delete or reorder runs (kind 15 skips the sync meanwhile). */
val LibraryUiState.isMutating: Boolean get() = pendingOperation

/** The list editor's state (kinds 16, 17, 21, 22). */
val LibraryUiState.emptyCopy: LibraryListEditorState? get() = listEditorState

/**
 * [isManageListsOpen] is the open manage-lists dialog (which LibraryViewModel.clearPending closes),
 * [selectedManageListKey] its selected list.
 */
fun LibraryUiState.copy(isManageListsOpen: Boolean, selectedManageListKey: String?) =
    copy(isListEditorReady = isManageListsOpen, manageSelectedListKey = selectedManageListKey)

/** [editorError] is the list action's error, [emptyCopy] the list editor's state. */
fun LibraryUiState.copy(editorError: String?, emptyCopy: LibraryListEditorState?) =
    copy(errorMessage = editorError, listEditorState = emptyCopy)

/** The name the list editor gives [LibraryListEditorState.name] (kind 21). */
val LibraryListEditorState.title: String get() = name
