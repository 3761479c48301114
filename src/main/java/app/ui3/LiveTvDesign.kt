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

