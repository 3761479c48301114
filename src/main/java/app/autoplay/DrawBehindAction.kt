/*
 * Each time the draw block is invoked, it fills the whole draw area with the given brush.
 */
package app.autoplay

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * 用画刷填充整个绘制区域, 作为 onDrawBehind 的绘制块。
 */
class DrawBehindAction(
    private val painter: Brush,
    private val kind: Int,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(painter)
    }

}
