package app.ui4

import androidx.compose.ui.unit.Dp

/**
 * The card style as the source-form screens build it, from dp sizes ([PosterCardStyle] keeps them
 * as plain dp floats, the form the compiled-form cards read).
 */
fun PosterCardStyle(width: Dp, height: Dp, cornerRadius: Dp, focusedBorderWidth: Float, focusedScale: Float): PosterCardStyle =
    PosterCardStyle(width.value, height.value, cornerRadius.value, focusedBorderWidth, focusedScale)
