package app.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui4.TvDialog

/**
 * The settings screens' dialog: [title], an optional [subtitle] and [content] on a card [width]
 * wide ([TvDialog]); a [scrollable] dialog scrolls its content. Back calls [onDismissRequest].
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    title: String,
    subtitle: String?,
    width: Dp,
    scrollable: Boolean,
    content: @Composable () -> Unit,
) {
    TvDialog(onDismissRequest, title, subtitle, width) {
        if (scrollable) {
            Column(Modifier.verticalScroll(rememberScrollState())) { content() }
        } else {
            content()
        }
    }
}
