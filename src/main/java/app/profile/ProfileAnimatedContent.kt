/*
 * Builds the content lambda for an animated background switch. Each target CardBackground is drawn
 * to fill the space: a catalog background as a catalog image, a custom URL source as a custom
 * image, and a null target as two gradients made from the five given colors.
 */
package app.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import app.ui4.CardRenderers.CustomProfileBackground
import app.ui4.CardRenderers.showProfileBackgroundImage

fun profileAnimatedContent(
    color1: Color,
    color2: Color,
    color3: Color,
    color4: Color,
    color5: Color
): @Composable AnimatedContentScope.(CardBackground?) -> Unit = { targetState ->
    when (targetState) {
        is CatalogBackground -> {
            showProfileBackgroundImage(targetState.background, null, Modifier.fillMaxSize())
        }
        is CustomUrlSource -> {
            CustomProfileBackground(targetState.url, null, Modifier.fillMaxSize())
        }
        null -> {
            // Offscreen compositing draws this layer into its own buffer before it is blended with
            // whatever lies beneath.
            val topGradient = Modifier.fillMaxSize()
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .background(
                    Brush.horizontalGradient(
                        0.0f to color1,
                        0.42f to color2,
                        1.0f to color3
                    )
                )

            // This background comes later in the chain than the horizontal one, so it is painted
            // over it. It is transparent from 72% of the height down, so only the horizontal
            // colors show at the bottom.
            val bottomGradient = topGradient.background(
                Brush.verticalGradient(
                    0.0f to color4,
                    0.45f to color5,
                    0.72f to Color.Transparent,
                    1.0f to Color.Transparent
                )
            )

            Box(bottomGradient)
        }
    }
}
