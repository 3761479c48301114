// Stand-in for the UI toolkit (Compose SuspendingPointerInputModifierNodeImpl, shortened name), written for this
// project: a pointer-input scope holding its handler y, which runs on the node as with(y) { node.invoke() }.
package q2

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

abstract class q0_2(@JvmField val y: PointerInputEventHandler) : PointerInputScope {
    /** V0(block): awaitPointerEventScope(block). */
    suspend fun <R> V0(block: suspend androidx.compose.ui.input.pointer.AwaitPointerEventScope.() -> R): R = awaitPointerEventScope(block)
}
