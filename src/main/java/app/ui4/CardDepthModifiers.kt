/*
 * Turns card depth settings into Compose modifiers. applyStyledCardDepth checks whether the style
 * is enabled for a surface. If it is, it passes the style's edge, sheen and coverage values to
 * applyDepthEffects, which adds a gradient border and a sheen overlay; if not, it may add a flat
 * translucent border instead.
 */
package app.ui4

import androidx.compose.foundation.border
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

object CardDepthModifiers {
    /**
     * Static composition local that yields true when no provider is in scope; changing a provided
     * value recomposes the whole subtree under that provider.
     */
    val LocalCardDepthEnabled = staticCompositionLocalOf { true }

    fun applyDepthEffects(
        modifier: Modifier,
        shape: Shape,
        edgeStrength: Float,
        sheenStrength: Float,
        edgeCoverage: Float
    ): Modifier {
        // Inputs are percentages, clamped and scaled to 0..1, so 150 becomes 1.0; with edge 60 and
        // coverage 50 the border stops run 0.6, 0.399 and 0.3 top to bottom.
        val normalizedEdge = (edgeStrength.coerceIn(0f, 100f)) / 100f
        val normalizedSheen = (sheenStrength.coerceIn(0f, 100f)) / 100f
        val coverage = (edgeCoverage.coerceIn(0f, 100f)) / 100f
        // With both effects at zero the caller's modifier comes back untouched, whatever the
        // coverage.
        if (normalizedEdge <= 0f && normalizedSheen <= 0f) return modifier
        var result = modifier
        if (normalizedEdge > 0f) {
            // White edge highlight that fades towards the bottom depending on the coverage.
            result = result.border(
                width = 1.dp,
                brush = Brush.verticalGradient(
                    listOf(
                        Color.White.copy(alpha = normalizedEdge),
                        Color.White.copy(alpha = normalizedEdge * (0.33f + (0.67f * coverage))),
                        Color.White.copy(alpha = normalizedEdge * coverage)
                    )
                ),
                shape = shape
            )
        }
        if (normalizedSheen > 0f) {
            // Content is drawn first so the sheen, fading from the sheen alpha at the top to
            // transparent at the bottom, lies over it across the whole layout bounds.
            result = result.drawWithContent {
                drawContent()
                drawRect(
                    brush = Brush.verticalGradient(
                        listOf(Color.White.copy(alpha = normalizedSheen), Color.Transparent)
                    )
                )
            }
        }
        return result
    }

    fun applyStyledCardDepth(
        modifier: Modifier,
        shape: Shape,
        surface: CardDepthSurface,
        style: CardDepthStyle,
        fallbackBackgroundAlpha: Float,
    ): Modifier {
        // A disabled style falls back to a plain 1dp white border at fallbackBackgroundAlpha; zero
        // or below returns the modifier as passed.
        if (!style.isEnabledFor(surface)) {
            return if (fallbackBackgroundAlpha > 0f) {
                modifier.border(
                    width = 1.dp,
                    color = Color.White.copy(alpha = fallbackBackgroundAlpha),
                    shape = shape,
                )
            } else {
                modifier
            }
        }

        return applyDepthEffects(
            modifier = modifier,
            shape = shape,
            edgeStrength = style.edgeStrength,
            sheenStrength = style.sheenStrength,
            edgeCoverage = style.edgeCoverage,
        )
    }
}
