package app.home3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance

/** An artwork accent (packed colour) made opaque, lightened 34% toward white below 0.16 luminance, darkened 32% above 0.72. */
fun adjustAccentTone(color: Long): Long {
    val opaque = Color(color).copy(alpha = 1f)
    return when {
        opaque.luminance() < 0.16f -> lerp(opaque, Color.White, 0.34f)
        opaque.luminance() > 0.72f -> lerp(opaque, Color.Black, 0.32f)
        else -> opaque
    }.copy(alpha = 1f).value.toLong()
}
