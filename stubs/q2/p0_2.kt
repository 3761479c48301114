// Stand-in for the UI toolkit (Compose pointer input under shortened names), written for this project: q2.v_2.a(change)
// is changedToDown.
package q2

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDown

object v_2 {
    @JvmStatic fun a(change: PointerInputChange): Boolean = change.changedToDown()
}

/** PointerEventTimeoutCancellationException: a pointer wait that ran out of its [time]. */
class p_2(val time: Long) : kotlinx.coroutines.CancellationException("Timed out waiting for $time ms")
