// Stand-in for the UI toolkit (Compose pointer input under the renamed package pointer), written for this
// project: PointerScope is the
// scope a pointer handler runs in, both the PointerInputScope and the AwaitPointerEventScope (owner) of
// the running handler; isChangedToUp is changedToUp.
package pointer

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp

interface PointerScope : PointerInputScope, AwaitPointerEventScope {
    /** The event scope the handler reads its events through. */
    val owner: AwaitPointerEventScope
}

fun PointerInputChange.isChangedToUp(): Boolean = changedToUp()
