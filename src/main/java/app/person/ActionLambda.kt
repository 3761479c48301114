/*
 * Serves as one callback whose job depends on kind. Kinds 3 and 4 link a FocusProperties value to
 * the fixed requester in action and to the requester currently held in launched. Kind 2 and every
 * other kind run once per layout as a focus request on action, guarded by the Boolean flag in
 * launched. The secondary constructors ignore the item scope and either pass kind through or fix
 * it at 0 or 2.
 */
package app.person

import focus.FocusRequester2
import androidx.compose.ui.layout.LayoutCoordinates
import app.lazylayout.MeasureRange
import runtime.MutableState
import androidx.compose.ui.focus.FocusProperties

class ActionLambda(
    val kind: Int,
    val action: FocusRequester2?,
    val launched: MutableState<Any?>
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            // Kind 4 makes action the previous focus target, and the requester in launched, when
            // present, the next one; kind 3 does the reverse.
            4 -> {
                (value as FocusProperties).setPrevious(action)
                val current = launched.value as FocusRequester2?
                if (current != null) value.setNext(current)
            }
            2 -> {
                value as LayoutCoordinates
                if (launched.value as Boolean) return
                // The flag is set before focus is requested, so later layout passes return early
                // even when the request throws, which runCatching swallows.
                launched.value = true
                if (action != null) runCatching { action?.requestFocus() }
            }
            3 -> {
                value as FocusProperties
                val current = launched.value as FocusRequester2?
                if (current != null) value.setPrevious(current)
                value.setNext(action)
            }
            else -> {
                // Focus is requested only on the first layout pass
                value as LayoutCoordinates
                if (launched.value as Boolean) return
                launched.value = true
                runCatching { action!!.requestFocus() }
            }
        }
    }

    // The item scope is accepted but not used.
    constructor(measureRange: MeasureRange, launched: MutableState<Any?>, action: FocusRequester2?, kind: Int) : this(kind, action, launched)

    /**
     * Kind 0 has no branch of its own, so it reaches the else branch.
     */
    constructor(launched: MutableState<Any?>, measureRange: MeasureRange, action: FocusRequester2?) : this(0, action, launched)

    constructor(action: FocusRequester2?, launched: MutableState<Any?>, measureRange: MeasureRange) : this(2, action, launched)
}
