// Stand-in for the UI toolkit (Compose foundation Canvas in compiled form, under the renamed package app.drawing),
// written for this project: drawCanvas(modifier, onDraw, composer, changed) is Canvas(modifier, onDraw); nothing is drawn.
package app.drawing

import androidx.compose.runtime.internal.SlotComposer

object CanvasDrawing {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun drawCanvas(modifier: w1.q_2, onDraw: Function1<*, *>, composer: SlotComposer, changed: Int) {
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.Canvas(modifier, onDraw as androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit)
        }, composer, changed)
    }
}
