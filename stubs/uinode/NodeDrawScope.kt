// Stand-in for the UI toolkit (Compose ui's LayoutNodeDrawScope under the renamed name uinode.NodeDrawScope): begin draws
// the content first, canvasScope is the scope whose draw context the callers transform.
package uinode

interface NodeDrawScope : androidx.compose.ui.graphics.drawscope.ContentDrawScope {
    fun begin() = drawContent()
    val canvasScope: androidx.compose.ui.graphics.drawscope.DrawScope get() = this
}
