/*
 * Renders a button that moves a group item within its group. Kind 0 shows "up" and passes -1;
 * other kinds show "down" and pass +1, always with `groupItemKey`.
 */
package app.ui3

import androidx.compose.runtime.Composable
import app.lazylayout.MeasureRange

class MoveGroupItemAction(
    private val kind: Int,
    private val onItemMove: (String, Int) -> Unit,
    private val groupItemKey: String,
) {
    @Composable
    fun Content(scope: MeasureRange) {
        LabelButton(
            label = if (kind == 0) "Move up in this group" else "Move down in this group",
            onClick = {
                onItemMove(
                    groupItemKey,
                    if (kind == 0) -1 else 1,
                )
            },
        )
    }
}
