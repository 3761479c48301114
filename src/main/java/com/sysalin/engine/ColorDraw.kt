package com.sysalin.engine

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * A drawWithContent block: draws the content, then diagonal stripes of [color] over it, [width]
 * pixels wide (the guide's timeline marks blocks without details with it, passing 2).
 */
class ColorDraw(private val color: Long, private val width: Int) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        val size = scope.size
        val step = width * 6f
        var x = -size.height
        while (x < size.width) {
            scope.drawLine(Color(color), Offset(x, size.height), Offset(x + size.height, 0f), width.toFloat())
            x += step
        }
    }
}
