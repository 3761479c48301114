// Stand-in for the UI toolkit (Compose ui's LayoutNodeDrawScope under the renamed package app.node), written for this
// project: drawScope is the canvas scope whose draw context the callers transform; center() its centre packed as
// the compiled code reads an Offset (x bits upper 32, y bits lower 32).
package app.node

import androidx.compose.ui.graphics.drawscope.DrawScope

interface NodeDrawScope : uinode.NodeDrawScope {
    val drawScope: NodeCanvasScope get() = NodeCanvasScope(canvasScope)
}

class NodeCanvasScope(scope: DrawScope) : DrawScope by scope {
    fun center(): Long = (center.x.toRawBits().toLong() shl 32) or (center.y.toRawBits().toLong() and 0xFFFFFFFFL)
}
