package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.CardColors
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults

/** A still surface in [shape] filled with the card colours' container colour, holding [content]; [params] is kept unused. */
@Composable
fun gradientSurface(modifier: Modifier, shape: Shape, colors: CardColors, @Suppress("UNUSED_PARAMETER") params: Any?, content: q1.s_2) =
    Surface(modifier = modifier, shape = shape, colors = SurfaceDefaults.colors(colors.containerColor, colors.contentColor)) { content() }
