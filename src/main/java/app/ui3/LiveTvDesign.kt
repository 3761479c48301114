package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.design.tokens.AppColorsLocal

/** The red of "recording now" marks and progress. */
val RecordingRed = Color(0xFFE53935)

/** Corner radius of the live TV and recordings cards. */
@Composable
fun cardCornerRadius(): Dp = 12.dp

/** Background of an unfocused card. */
@Composable
fun cardColor(): Color = AppColorsLocal.current.cardBackground

/** The soft accent glow behind a screen's header, fading into the background. */
@Composable
fun HeaderBackdrop(modifier: Modifier) {
    val colors = AppColorsLocal.current
    Box(modifier.background(Brush.verticalGradient(listOf(colors.accent.copy(alpha = 0.22f), Color.Transparent))))
}

/**
 * Text in the screen's text colour unless [color] is given; one that does not fit ends in an
 * ellipsis, or scrolls sideways while [marquee] is on (a focused card).
 */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1,
    textAlign: TextAlign? = null,
    marquee: Boolean = false,
) {
    Text(
        text = text,
        modifier = if (marquee) modifier.basicMarquee() else modifier,
        color = if (color == Color.Unspecified) AppColorsLocal.current.textPrimary else color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = if (marquee) TextOverflow.Clip else TextOverflow.Ellipsis,
    )
}
