package app.library2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library.AccountInfo
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListTab

/** The library's personal list dialogs: manage lists and the list editor. */
object ListManagementDialogs {
    /**
     * The personal lists of the current source in the first commit's manage-lists panel
     * ([LibraryListsContent]): the personal lists (the selected one marked), create, edit, move
     * up/down (where the account manages lists), delete and close; [message] is the last error.
     * Every action is off while one is pending; edit, move and delete need a selected list.
     */
    @JvmStatic
    @Suppress("FunctionName")
    fun ManageListsDialog(
        listTabs: List<LibraryListTab>,
        account: AccountInfo,
        selectedListKey: String?,
        message: String?,
        isPending: Boolean,
        onSelectList: (String) -> Unit,
        onCreate: () -> Unit,
        onEdit: () -> Unit,
        onMoveUp: () -> Unit,
        onMoveDown: () -> Unit,
        onDelete: () -> Unit,
        onClose: () -> Unit,
        composer: g1.n_2,
        changed: Int,
    ) {
        invokeComposable({
            val personal = listTabs.filter { it.type == LibraryListTab.Type.PERSONAL }
            val focusRequester = remember { b2.z_2() }
            LibraryListsContent(
                message, personal, selectedListKey, isPending, onSelectList, focusRequester, onCreate, onEdit,
                account, onMoveUp, onMoveDown, onDelete, onClose,
            ).invoke(currentComposer, 0)
        }, composer as SlotComposer, changed)
    }

    /**
     * Creates or edits a personal list: name, description and one of the privacies the source
     * offers ([account].items), then save or cancel. The title follows the editor's mode.
     */
    @JvmStatic
    @Suppress("FunctionName")
    fun ListEditorDialog(
        editor: LibraryListEditorState,
        account: AccountInfo,
        isPending: Boolean,
        onNameChange: (String) -> Unit,
        onDescriptionChange: (String) -> Unit,
        onPrivacyChange: (String) -> Unit,
        onSave: () -> Unit,
        onCancel: () -> Unit,
        composer: g1.n_2,
        changed: Int,
    ) {
        invokeComposable({
            Column {
                Text(
                    stringResource(
                        if (editor.mode == LibraryListEditorMode.CREATE) R.string.library_list_create_dialog_title
                        else R.string.library_list_edit_dialog_title
                    )
                )
                Text(stringResource(R.string.library_list_name_label))
                BasicTextField(value = editor.name, onValueChange = onNameChange, enabled = !isPending)
                Text(stringResource(R.string.library_list_description_label))
                BasicTextField(value = editor.description, onValueChange = onDescriptionChange, enabled = !isPending)
                Row {
                    for (privacy in account.items) {
                        Button(onClick = { onPrivacyChange(privacy.apiValue) }, enabled = !isPending) {
                            Text(if (privacy == editor.privacy) "[${privacy.apiValue}]" else privacy.apiValue)
                        }
                    }
                }
                Row {
                    Button(onClick = onSave, enabled = !isPending) {
                        Text(stringResource(if (isPending) R.string.action_saving else R.string.action_save))
                    }
                    Button(onClick = onCancel) { Text(stringResource(R.string.action_cancel)) }
                }
            }
        }, composer as SlotComposer, changed)
    }
}
