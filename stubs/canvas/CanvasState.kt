// Stand-in for the UI toolkit (Compose ui-graphics' withTransform epilogue under the renamed name canvas.CanvasState):
// restores the draw context's canvas and its packed size.
package canvas

object CanvasState {
    @JvmStatic fun restore(context: androidx.compose.ui.graphics.drawscope.DrawContext, packedSize: Long) {
        context.i().restore()
        context.j0(packedSize)
    }
}
