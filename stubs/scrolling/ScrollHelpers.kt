// Stand-in for the UI toolkit (a scroll node's gesture dispatch under the renamed scrolling package), written for this
// project for MultiTaskLambda's kind 11.
package scrolling

import app.coroutines.GestureRequest
import app.coroutines.scrollByOffset
import nodes.NodeHandle

object ScrollHelpers {
    /** Scrolls the node by the request's offset. */
    suspend fun dispatch(node: NodeHandle, request: GestureRequest) = node.scrollLogic.scrollByOffset(request.offset, false)
}
