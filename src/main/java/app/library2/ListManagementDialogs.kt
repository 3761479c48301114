package app.library2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library.AccountInfo
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListTab

/** The library's personal list dialogs: manage lists and the list editor. */
object ListManagementDialogs {
    /**
     * The personal lists of the current source: one entry per personal list (the selected one
     * marked), create, and for the selected list edit, move up/down (where the source orders
     * lists) and delete; [message] is the last error. Every action is off while one is pending.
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
            Column {
                Text(stringResource(R.string.library_manage_lists))
                if (personal.isEmpty()) Text(stringResource(R.string.library_no_lists))
                for (tab in personal) {
                    Button(onClick = { onSelectList(tab.key) }, enabled = !isPending) {
                        Text(if (tab.key == selectedListKey) "[${tab.title}]" else tab.title)
                    }
                }
                message?.let { Text(it) }
                Row {
                    Button(onClick = onCreate, enabled = !isPending) { Text(stringResource(R.string.library_list_create)) }
                    val selected = personal.any { it.key == selectedListKey }
                    if (selected) {
                        Button(onClick = onEdit, enabled = !isPending) { Text(stringResource(R.string.library_list_edit)) }
                        if (account.supportsReorder) {
                            Button(onClick = onMoveUp, enabled = !isPending) { Text(stringResource(R.string.library_list_move_up)) }
                            Button(onClick = onMoveDown, enabled = !isPending) { Text(stringResource(R.string.library_list_move_down)) }
                        }
                        Button(onClick = onDelete, enabled = !isPending) { Text(stringResource(R.string.library_list_delete)) }
                    }
                    Button(onClick = onClose) { Text(stringResource(R.string.library_list_close)) }
                }
            }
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
