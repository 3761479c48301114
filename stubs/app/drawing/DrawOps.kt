// Stand-in for the UI toolkit (Compose ui-graphics DrawScope.drawImage$default in compiled form, under the renamed
// package app.drawing), written for this project: drawBitmap(scope, image, colorFilter, mask) is drawImage(image,
// colorFilter = colorFilter) with the other arguments at their defaults; nothing is drawn.
package app.drawing

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope

object DrawOps {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun drawBitmap(scope: DrawScope, image: ImageBitmap, colorFilter: app.graphics.ColorFilterOp?, mask: Int) =
        scope.drawImage(image, colorFilter = colorFilter)
}
