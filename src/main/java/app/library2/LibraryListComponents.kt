/*
 * Provides two composables for managing library lists. One is a dialog that creates or edits a
 * list. It remembers focus requesters and focus flags, requests focus once on entry, and hands the
 * state, callbacks and requesters to its body lambda. The other is a sheet that shows only the
 * personal tabs. It retries the focus request whenever the personal tab count or the enabled flag
 * changes, and passes every action callback to its content lambda.
 */
package app.library2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.library.AccountInfo
import app.player.PersonDetailLambda
import app.player.PlaybackStepCoroutine
import app.player.SuspendActionLambda
import app.ui.components.ContentDialog
import app.ui3.DismissibleSheet
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.unit.dp
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import retry.FocusRequester2
import x2.CompositionLocalsHolder

@Composable
fun LibraryListEditorDialog(
    state: LibraryListEditorState,
    capabilities: AccountInfo,
    enabled: Boolean,
    onNameChanged: (String) -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onPrivacyChanged: (LibraryListPrivacy) -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit
) {
    // Requesters and focus flags are remembered so they survive recomposition, and all of them are
    // passed into the dialog body.
    val nameFocus = remember { FocusRequester2() }
    val descriptionFocus = remember { FocusRequester2() }
    val cancelHandle = CompositionLocalsHolder.LocalCancelHandle.current
    val nameFocused = remember { mutableStateOf(false) }
    val descriptionFocused = remember { mutableStateOf(false) }

    // The Unit key means this effect runs once when the dialog enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit, SuspendActionLambda(26, nameFocus))

    // Dismissing calls onCancel. The CREATE mode gets the create title, and any other mode gets
    // the edit title.
    ContentDialog(
        onDismiss = onCancel,
        title = if (state.mode == LibraryListEditorMode.CREATE) stringResource(R.string.library_list_create_dialog_title)
            else stringResource(R.string.library_list_edit_dialog_title),
        subtitle = null, width = 560.dp,
    ) { invokeComposable(PersonDetailLambda(state, nameFocus, cancelHandle, enabled, onNameChanged, capabilities, descriptionFocus, onDescriptionChanged, onPrivacyChanged, onSave, nameFocused, descriptionFocused), currentComposer, 0) }
}

@Composable
fun LibraryTabPickerSheet(
    tabs: List<LibraryListTab>,
    capabilities: AccountInfo,
    selectedListId: String?,
    title: String?,
    enabled: Boolean,
    onSelect: (String) -> Unit,
    onCreate: () -> Unit,
    onEdit: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit
) {
    // The filter reruns only when a different tabs list arrives.
    val personalTabs = remember(tabs) {
        tabs.filter { it.type == LibraryListTab.Type.PERSONAL }
    }
    val focusRequester = remember { FocusRequester2() }
    // The effect restarts after a personal tab is added or removed, or when enabled flips.
    LaunchedEffect(personalTabs.size, enabled) { PlaybackStepCoroutine().retryFocusRequest(focusRequester, enabled) }

    DismissibleSheet(
        onDismiss = onDismiss,
    ) { invokeComposable(LibraryListsContent(title, personalTabs, selectedListId, enabled, onSelect, focusRequester, onCreate, onEdit, capabilities, onMoveUp, onMoveDown, onDelete, onDismiss), currentComposer, 0) }
}
