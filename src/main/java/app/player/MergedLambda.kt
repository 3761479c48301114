/*
 * Draws the group editor's rows into a LazyListScope from three untyped captures, cast to the
 * draft list, the focus holder and the theme. Each draft index gets one row: the group's name,
 * with a series suffix for SERIES groups, then one status label per GroupEditorAction entry in
 * declaration order. A label is marked focused when the value of the focus holder equals RowFocus
 * of that index and action.
 */
package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.design.tokens.AppColors
import app.ondemand.CatalogGroup
import app.ondemand.ContentType2
import app.ondemand.EditorFocus
import app.ondemand.GroupEditorAction
import app.ondemand.HomeComposablesKt
import app.ondemand.RowFocus

/**
 * The group editor's list ([app.ondemand.ManageGroupsContent], kind 20, the one kind called): a row per group of the
 * draft, its name (dimmed while hidden), then its actions with the focused one marked.
 */
@Suppress("UNCHECKED_CAST")
class MergedLambda(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val draft = first as List<CatalogGroup>
        val focus = second as g1.i1_2<EditorFocus>
        val theme = third as AppColors
        (scope as LazyListScope).items(draft.size) { index ->
            val group = draft[index]
            Row {
                val name = if (group.kind == ContentType2.SERIES) "${group.name} (series)" else group.name
                Text(name, color = if (group.visible) theme.textPrimary else theme.textSecondary)
                GroupEditorAction.entries.forEach { action ->
                    val label = when (action) {
                        // The toggle label names the step it would take: a visible group offers
                        // Hide.
                        GroupEditorAction.TOGGLE -> if (group.visible) "Hide" else "Show"
                        GroupEditorAction.MOVE_UP -> "Up"
                        GroupEditorAction.MOVE_DOWN -> "Down"
                        GroupEditorAction.RENAME -> "Rename"
                        GroupEditorAction.SORT -> "Sort"
                    }
                    // Only the third argument varies per label; each label passes false as its
                    // second argument.
                    HomeComposablesKt.StatusLabel(label, false, focus.value == RowFocus(index, action), Modifier, currentComposer, 0)
                }
            }
        }
    }
}
