// Stand-in for the UI toolkit (Compose pointer input under the renamed package pointer), written for this
// project: PointerChange / PointerEventData are PointerInputChange / PointerEvent; PointerScope is the
// scope a pointer handler runs in, both the PointerInputScope and the AwaitPointerEventScope (owner) of
// the running handler; isChangedToUp is changedToUp.
package pointer

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp

typealias PointerChange = androidx.compose.ui.input.pointer.PointerInputChange
typealias PointerEventData = androidx.compose.ui.input.pointer.PointerEvent

interface PointerScope : PointerInputScope, AwaitPointerEventScope {
    /** The event scope the handler reads its events through. */
    val owner: AwaitPointerEventScope
}

fun PointerChange.isChangedToUp(): Boolean = changedToUp()
