package app.ondemand

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * The group editor's keys ([ManageGroupsContent]): up/down between the rows, then the buttons; left/right between a
 * row's actions ([GroupEditorAction] order) or Reset and Done; OK runs the focused one; Back leaves, asking first
 * ([confirmLeave]) when the draft differs from [groups]. Key downs only.
 */
@Suppress("UNCHECKED_CAST")
class ManageGroupsKeyHandler(
    private val draft: u1.r_2<*>,
    private val renameIndex: g1.i1_2<*>,
    private val sortIndex: g1.i1_2<*>,
    private val confirmLeave: g1.i1_2<*>,
    private val focus: g1.i1_2<ManageGroupsFocus>,
    private val onReset: () -> Unit,
    private val onDone: (Any) -> Unit,
    private val groups: List<Any>,
    private val onDismiss: () -> Unit,
) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        val key = event as KeyEvent
        if (key.type != KeyEventType.KeyDown) return false
        val rows = draft as MutableList<CatalogGroup>
        val actions = GroupEditorAction.entries
        val at = focus.value
        when (key.key) {
            Key.DirectionUp -> focus.value = when {
                at is RowFocus -> at.copy(index = (at.index - 1).coerceAtLeast(0))
                rows.isEmpty() -> at
                else -> RowFocus(rows.lastIndex, GroupEditorAction.TOGGLE)
            }
            Key.DirectionDown -> if (at is RowFocus) focus.value = if (at.index < rows.lastIndex) at.copy(index = at.index + 1) else ResetButtonFocus
            Key.DirectionLeft -> focus.value = when (at) {
                is RowFocus -> at.copy(action = actions[(at.action.ordinal - 1).coerceAtLeast(0)])
                else -> ResetButtonFocus
            }
            Key.DirectionRight -> focus.value = when (at) {
                is RowFocus -> at.copy(action = actions[(at.action.ordinal + 1).coerceAtMost(actions.lastIndex)])
                else -> DoneButtonFocus
            }
            Key.DirectionCenter, Key.Enter -> when (at) {
                ResetButtonFocus -> onReset()
                DoneButtonFocus -> onDone(rows.toList())
                is RowFocus -> act(rows, at)
            }
            Key.Back -> if (rows.toList() != groups) (confirmLeave as g1.i1_2<Any?>).value = true else onDismiss()
            else -> return false
        }
        return true
    }

    private fun act(rows: MutableList<CatalogGroup>, at: RowFocus) {
        val index = at.index
        val group = rows.getOrNull(index) ?: return
        when (at.action) {
            GroupEditorAction.TOGGLE -> rows[index] = group.copy(visible = !group.visible)
            GroupEditorAction.MOVE_UP -> if (index > 0) {
                rows.add(index - 1, rows.removeAt(index))
                focus.value = at.copy(index = index - 1)
            }
            GroupEditorAction.MOVE_DOWN -> if (index < rows.lastIndex) {
                rows.add(index + 1, rows.removeAt(index))
                focus.value = at.copy(index = index + 1)
            }
            GroupEditorAction.RENAME -> (renameIndex as g1.i1_2<Any?>).value = index
            GroupEditorAction.SORT -> (sortIndex as g1.i1_2<Any?>).value = index
        }
    }
}
