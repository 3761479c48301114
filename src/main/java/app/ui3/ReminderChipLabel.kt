package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The reminder chip's label: [ReminderRowContent], "Cancel reminder" while [hasReminder], tinted by the chip's focus. */
internal class ReminderRowContent(private val hasReminder: Boolean) : @Composable (RowScope, Boolean) -> Unit {
    @Composable
    override fun invoke(row: RowScope, focused: Boolean) = ReminderRowContent(isCancel = hasReminder, remind = focused)
}
