/*
 * Draws text in up to two lines, or in one line over a textBackground when showBackground is set.
 * When the text's own direction differs from the surrounding layout direction, the text is laid
 * out in that direction instead.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.Text
import app.modifiers.textBackground
import app.text.getTextDirection

@Composable
fun StyledText(
    text: String,
    showBackground: Boolean,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color
) {
    val currentLayoutDirection = LocalLayoutDirection.current
    // The direction is recomputed only when text changes, not on every recomposition.
    val textDirection = remember(text) { getTextDirection(text) }
    val backgroundModifier = if (showBackground) {
        // The caller's modifier is passed into textBackground, so the background applies on top of
        // whatever modifier came in.
        textBackground(modifier, 3, null, ANGLE_DEGREES, 30)
    } else {
        modifier
    }

    // One line when a background is shown keeps the text within that background.
    val maxLines = if (showBackground) 1 else 2

    val textContent = @Composable {
        Text(
            text = text,
            modifier = backgroundModifier,
            color = color,
            style = style,
            maxLines = maxLines
        )
    }

    // Text whose direction differs from the surrounding layout gets its own layout direction
    if (textDirection != currentLayoutDirection) {
        CompositionLocalProvider(LocalLayoutDirection provides textDirection) {
            textContent()
        }
    } else {
        textContent()
    }
}

/**
 * The angle passed to textBackground for every StyledText that shows a background.
 */
val ANGLE_DEGREES = 45f
