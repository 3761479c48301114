package app.ui4

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope

/**
 * The bitmap, its canvas and the draw scope AppHelpers.createBlurredBitmap draws selection handles with,
 * shared across calls and replaced only by larger ones.
 */
object HandleImageCache {
    var imageBitmap: ImageBitmap? = null
    var canvas: Canvas? = null
    var canvasDrawScope: CanvasDrawScope? = null
}
