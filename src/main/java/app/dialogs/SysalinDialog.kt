package app.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.dialog.AppDialog

/**
 * The app's dialog with a title, an optional subtitle and [content] in a column, [widthDp] wide.
 * [titleMaxLines] and [dismissOnClickOutside] are the callers' wishes for a pointer screen; on TV
 * the dialog closes by Back only.
 */
@Composable
fun SysalinDialog(
    onDismiss: () -> Unit,
    title: String,
    subtitle: String? = null,
    widthDp: Int,
    titleMaxLines: Int = 2,
    dismissOnClickOutside: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    AppDialog(onDismissRequest = onDismiss, title = title, subtitle = subtitle, width = widthDp.dp, scrollable = false) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) { content() }
    }
}
