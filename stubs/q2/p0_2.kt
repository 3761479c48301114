// Stand-in for the UI toolkit (Compose pointer input under shortened names), written for this project: q2.p0_2 is
// AwaitPointerEventScope (p0_2.b(scope) awaits its next event), q2.n_2 PointerEvent (a its changes, d its type as
// a bit), q2.w_2 PointerInputChange, q2.v_2.a(change) changedToDown.
package q2

import androidx.compose.ui.input.pointer.changedToDown

typealias p0_2 = androidx.compose.ui.input.pointer.AwaitPointerEventScope
typealias n_2 = androidx.compose.ui.input.pointer.PointerEvent
typealias w_2 = androidx.compose.ui.input.pointer.PointerInputChange

object v_2 {
    @JvmStatic fun a(change: w_2): Boolean = change.changedToDown()
}

/** PointerEventTimeoutCancellationException: a pointer wait that ran out of its [time]. */
class p_2(val time: Long) : kotlinx.coroutines.CancellationException("Timed out waiting for $time ms")

/** PointerEventPass and PointerInputScope under their compiled-form names. */
typealias o_2 = androidx.compose.ui.input.pointer.PointerEventPass
typealias b0 = androidx.compose.ui.input.pointer.PointerInputScope
