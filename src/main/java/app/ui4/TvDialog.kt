/*
 * Shows a modal card with a heading, an optional body text and caller-supplied controls, colored
 * from the app's current color tokens.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.design.tokens.AppColorsLocal

/**
 * A TV dialog: [title], an optional [message] under it, then [content] (its buttons), on a
 * [width]-wide card; Back calls [onDismissRequest].
 */
@Composable
fun TvDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String?,
    width: Dp,
    content: @Composable () -> Unit,
) {
    // The palette is read from the composition local, so the card follows whatever colors the
    // surrounding theme provides.
    val colors = AppColorsLocal.current
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            Modifier.width(width).background(colors.surface, RoundedCornerShape(16.dp)).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(title, color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            // A null, empty or whitespace-only message is skipped, so no empty text row and no
            // extra 12dp gap appear between the title and the content.
            if (!message.isNullOrBlank()) {
                Text(message, color = colors.textSecondary, fontSize = 14.sp)
            }
            // Caller content goes last in the same column, so it gets the same 12dp spacing below
            // the title or message.
            content()
        }
    }
}
