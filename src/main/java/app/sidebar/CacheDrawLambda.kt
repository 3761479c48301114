/*
 * Tints whatever a drawWithCache modifier draws with a brush. Modes 0 and 2 run in the cache scope
 * and register a new instance with mode 1 or 3 as the draw-with-content block; that instance draws
 * the content, then fills the bounds with the brush under SrcIn.
 */
package app.sidebar

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class CacheDrawLambda(val brush: Brush, val mode: Int) : (Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(drawWithCache: Any): Any {
        return when (mode) {
            // The nested instance is cast to a receiver lambda so that Compose calls it with the
            // ContentDrawScope that mode 1 casts back to.
            0 -> (drawWithCache as CacheDrawScope).onDrawWithContent(CacheDrawLambda(brush, 1) as ContentDrawScope.() -> Unit)
            1 -> {
                val content = drawWithCache as ContentDrawScope
                content.drawContent()
                // SrcIn paints the brush only where the content was drawn
                content.drawRect(brush, blendMode = BlendMode.SrcIn)
                Unit
            }
            2 -> (drawWithCache as CacheDrawScope).onDrawWithContent(CacheDrawLambda(brush, 3) as ContentDrawScope.() -> Unit)
            else -> {
                val content = drawWithCache as ContentDrawScope
                content.drawContent()
                content.drawRect(brush, blendMode = BlendMode.SrcIn)
                Unit
            }
        }
    }
}
