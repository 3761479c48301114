package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/** Largest font size tried first, and the smallest the text is shrunk to. */
private const val MAX_FONT_SP = 16f
private const val MIN_FONT_SP = 11f

/**
 * One line of [text] that shrinks its font, 1sp at a time down to 11sp, while the laid-out line overflows.
 * The size found is remembered under [key], so a layout that changes the available width (a new key) starts
 * again from the largest size.
 */
@Composable
fun FittedText(text: String, color: Color, modifier: Modifier, key: String, textAlign: TextAlign) {
    val fontSize = remember(key) { mutableStateOf(MAX_FONT_SP) }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize.value.sp,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        onTextLayout = { result ->
            if ((result as TextLayoutResult).hasVisualOverflow && fontSize.value > MIN_FONT_SP) {
                fontSize.value = fontSize.value - 1f
            }
        },
    )
}
