package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * The app's dialog: [title], an optional [message] and [content] (its buttons) on a card [width]
 * dp wide; Back calls [onDismissRequest]. The same dialog as [TvDialog].
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String?,
    width: Int,
    content: @Composable () -> Unit,
) {
    TvDialog(onDismissRequest, title, message, width.dp, content)
}
