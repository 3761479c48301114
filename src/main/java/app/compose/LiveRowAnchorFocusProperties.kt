package app.compose

import androidx.compose.ui.focus.FocusProperties
import g1.d3_2

/**
 * focusProperties of the live row's one-line focus anchor: the anchor itself never takes focus,
 * and once the row is laid out ([positionedState]) focus moving down or on from it goes to the
 * content below ([anchorState], when that content has set one).
 */
class LiveRowAnchorFocusProperties(private val anchorState: d3_2<*>, private val positionedState: d3_2<*>) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val properties = arg as FocusProperties
        properties.canFocus = false
        val anchor = anchorState.value as? b2.z_2
        if (anchor != null && positionedState.value == true) {
            properties.down = anchor
            properties.next = anchor
        }
        return Unit
    }
}
