/*
 * Draws a poster placeholder that fills its space, clipped to the given rounded shape with the
 * posters card-depth effect, and centers a PosterSkeleton inside it. The variant changes only how
 * the same modifiers are chained.
 */
package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

internal class CardDepthContent(
    private val shape: RoundedCornerShape,
    private val depthStyle: CardDepthStyle,
    private val variant: Int
) {
    @Composable
    fun Content(scope: ColumnScope) {
        // Variant 1 applies the depth effect to a fresh modifier chained after the clip
        val modifier = when (variant) {
            // Any variant other than 1, such as 0 or 2, takes the else branch.
            1 -> Modifier.fillMaxSize().clip(shape)
                .then(Modifier.cardDepth(shape, CardDepthSurface.POSTERS, depthStyle, 0.0f))
            else -> Modifier.fillMaxSize().clip(shape)
                .cardDepth(shape, CardDepthSurface.POSTERS, depthStyle, 0.0f)
        }
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            PosterSkeleton()
        }
    }
}
