package app.ondemand

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import app.design.tokens.AppColors

/**
 * The group editor's page ([GroupEditorDialog]), which the first commit draws as [ManageGroupsContent]: the groups of
 * [draft] with their actions, then Reset to Default and Done, driven by keys ([AcquireContinuation]).
 */
@Suppress("UNCHECKED_CAST")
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
    ManageGroupsContent(
        colors, focusRequester, draft as u1.r_2<*>, onReset, onDone as (Any) -> Unit, groups, onDismiss,
        renameIndex as g1.i1_2<List<Any>>, sortIndex as g1.i1_2<Any?>, confirmLeave as g1.i1_2<Pair<Any?, String>?>,
        editorFocus, listState,
    ).invoke(currentComposer as g1.n_2, 0)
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
    val buttons = DialogContentLambda(onDiscard, focusRequester, open, { _ -> onSave() }, mutableStateListOf(), 0)
    Column { with(buttons) { cardContent() } }
}
