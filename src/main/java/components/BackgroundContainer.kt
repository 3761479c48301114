/*
 * Draws a dialog panel centred horizontally in a full-width box, with its width capped at
 * maxWidthDp. The panel stacks an optional header icon, an optional title, the caller's content
 * and an optional close button, 12 dp apart. Back always goes to onDismiss, and so does the close
 * button when it is shown.
 */
package components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * A centred dialog panel: an optional header icon and title above [content], on [backgroundBrush]
 * (the app's dark card colour without one) inside a rounded border, at most [maxWidthDp] wide.
 * Back, and the close button when [showCloseButton], call [onDismiss].
 */
@Composable
fun BackgroundContainer(
    onDismiss: () -> Unit,
    title: String,
    maxWidthDp: Float,
    showCloseButton: Boolean = true,
    titleAlign: TextAlign = TextAlign.Start,
    backgroundBrush: Brush? = null,
    borderColor: Color = Color.White.copy(alpha = 0.12f),
    borderWidthDp: Float = 1f,
    cornerRadiusDp: Float = 16f,
    horizontalPaddingDp: Float = 24f,
    verticalPaddingDp: Float = 20f,
    headerIcon: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The back handler is registered whether or not showCloseButton is set, so back dismisses even
    // a panel without a close button.
    BackHandler(onBack = onDismiss)
    // The clip and the border share this one shape, so the fill and the outline round the same
    // corners.
    val shape = RoundedCornerShape(cornerRadiusDp.dp)
    // The outer box takes the full width and centres the column, so a panel narrower than
    // maxWidthDp sits in the middle.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The modifier order matters. The clip comes before the background so the fill is rounded,
        // and the padding comes last so it spaces the content inside the border. With the defaults
        // the panel has 16 dp corners, a 1 dp white border at 12% alpha, and 24 by 20 dp padding.
        Column(
            modifier = Modifier
                .widthIn(max = maxWidthDp.dp)
                .clip(shape)
                .then(if (backgroundBrush != null) Modifier.background(backgroundBrush) else Modifier.background(Color(0xFF1A1A1A)))
                .border(borderWidthDp.dp, borderColor, shape)
                .padding(horizontal = horizontalPaddingDp.dp, vertical = verticalPaddingDp.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The icon is drawn only when one is given, and it sits above the title.
            headerIcon?.invoke()
            // A blank title leaves the header to the icon alone.
            if (title.isNotBlank()) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    textAlign = titleAlign,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            // The caller's content sits below the header and above the close button.
            content()
            if (showCloseButton) {
                // The close button calls the same onDismiss as back.
                Button(onClick = onDismiss) { Text(stringResource(R.string.action_close)) }
            }
        }
    }
}
