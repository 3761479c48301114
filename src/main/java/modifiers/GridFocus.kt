package modifiers

import androidx.compose.foundation.focusGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRestorer

/**
 * A poster grid is one focus group that gives focus back to the cell focused last when focus
 * re-enters it (e.g. back from a detail screen).
 */
fun Modifier.gridFocusBehavior(): Modifier = this.focusRestorer().focusGroup()
