package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's dialog under the name the poster options and on-demand screens import: the settings
 * screens' [app.ui.dialog.AppDialog], with its title, subtitle, width and scrolling left out where
 * a caller has none (no title, a 480 dp card that scrolls its content).
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    title: String = "",
    subtitle: String? = null,
    width: Dp = 480.dp,
    scrollable: Boolean = true,
    content: @Composable () -> Unit,
) = app.ui.dialog.AppDialog(onDismissRequest, title, subtitle, width, scrollable, content)
