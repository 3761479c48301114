/*
 * Draws a reminder label whose text follows isCancel and whose tint follows remind.
 */
package app.ui3

import androidx.compose.runtime.Composable
import app.timeline.x1_2

@Composable
fun ReminderRowContent(isCancel: Boolean, remind: Boolean) {
    val bg = HomeUiUtils.pickTint(remind)
    val label = if (isCancel) "Cancel reminder" else "Remind me"
    HomeUiUtils.StyledText(
        label,
        color = bg
    )
}
