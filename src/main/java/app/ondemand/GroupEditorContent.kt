package app.ondemand

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.design.tokens.AppColors

/**
 * The group editor's page ([GroupEditorDialog]): each group of [draft] with its actions (show or
 * hide, move up, move down, rename, sort), then Reset, Cancel and Done. Rename and sort open their
 * dialogs through [renameIndex] and [sortIndex]; Cancel with unsaved changes asks first
 * ([confirmLeave]); Done hands the draft to [onDone]. [editorFocus] follows the row action used last.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun GroupEditorContent(
    colors: AppColors,
    focusRequester: FocusRequester,
    draft: SnapshotStateList<CatalogGroup>,
    onReset: () -> Unit,
    onDone: (List<CatalogGroup>) -> Unit,
    groups: List<CatalogGroup>,
    onDismiss: () -> Unit,
    renameIndex: MutableState<Int?>,
    sortIndex: MutableState<Int?>,
    confirmLeave: MutableState<Boolean>,
    editorFocus: MutableState<EditorFocus>,
    listState: LazyListState,
) {
    Column {
        Text("Groups")
        draft.forEachIndexed { index, group ->
            val act: (GroupEditorAction, () -> Unit) -> Unit = { action, run ->
                editorFocus.value = RowFocus(index, action)
                run()
            }
            Row {
                Text(if (group.kind == ContentType2.SERIES) "${group.name} (series)" else group.name)
                Button(
                    onClick = { act(GroupEditorAction.TOGGLE) { draft[index] = group.copy(visible = !group.visible) } },
                    modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
                ) { Text(if (group.visible) "Hide ${group.name}" else "Show ${group.name}") }
                if (index > 0) {
                    Button(onClick = { act(GroupEditorAction.MOVE_UP) { draft.add(index - 1, draft.removeAt(index)) } }) { Text("Up") }
                }
                if (index < draft.lastIndex) {
                    Button(onClick = { act(GroupEditorAction.MOVE_DOWN) { draft.add(index + 1, draft.removeAt(index)) } }) { Text("Down") }
                }
                Button(onClick = { act(GroupEditorAction.RENAME) { renameIndex.value = index } }) { Text("Rename") }
                Button(onClick = { act(GroupEditorAction.SORT) { sortIndex.value = index } }) { Text("Sort") }
            }
        }
        Row {
            Button(onClick = onReset) { Text("Reset") }
            Button(onClick = { if (draft.toList() != groups) confirmLeave.value = true else onDismiss() }) { Text("Cancel") }
            Button(onClick = { onDone(draft.toList()) }) { Text("Done") }
        }
    }
}

/**
 * The answers of the "Save your changes?" question: the first-commit action row
 * ([DialogContentLambda]: Don't Save, and Save focused first). The caller's handlers close the
 * prompt themselves; [DialogContentLambda] also clears its own open flag.
 */
@Composable
fun SaveChangesButtons(
    focusRequester: FocusRequester,
    onDiscard: () -> Unit,
    onSave: () -> Unit,
) {
    val open = remember { mutableStateOf(true) }
    val buttons = DialogContentLambda(onDiscard, focusRequester, open, { _ -> onSave() }, emptyList(), 0)
    Column { with(buttons) { cardContent() } }
}
