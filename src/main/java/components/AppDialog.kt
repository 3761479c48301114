package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * The app's dialog as the profile screens call it: [width] in dp, and [dismissible] false for a
 * dialog that back does not close (only its own buttons do).
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    title: String,
    subtitle: String? = null,
    width: Int,
    dismissible: Boolean = true,
    content: @Composable () -> Unit,
) = app.ui.dialog.AppDialog(if (dismissible) onDismissRequest else ({}), title, subtitle, width.dp, false, content)
