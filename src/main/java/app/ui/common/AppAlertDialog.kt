package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A question dialog: [title], an optional [message] under it and the answers in [content], on a
 * card [width] wide. Back calls [onDismissRequest].
 */
@Composable
fun AppAlertDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String? = null,
    width: Dp = 480.dp,
    content: @Composable () -> Unit,
) = app.ui.dialog.AppDialog(onDismissRequest, title, message, width, false, content)
