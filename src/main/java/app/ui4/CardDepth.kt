package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.design.tokens.AppColorsLocal
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

/**
 * The card depth effect of [style] for this kind of card ([surface]), clipped to [shape]; where the
 * effect is off, a plain white border of [fallbackAlpha] (none at 0).
 */
fun Modifier.cardDepth(shape: Shape, surface: CardDepthSurface, style: CardDepthStyle, fallbackAlpha: Float): Modifier =
    CardDepthModifiers.applyStyledCardDepth(this, shape, surface, style, fallbackAlpha)

/** The grey block a poster shows while its image loads, filling the card. */
@Composable
fun PosterSkeleton(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize().background(AppColorsLocal.current.shimmerBase))
}
