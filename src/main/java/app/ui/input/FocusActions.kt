package app.ui.input

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

/** The keyboard's Next (kinds 0, 1): hides the keyboard, leaves edit mode and moves to [next]. */
class FocusNextAction(
    private val keyboard: x2.m2_2, private val next: b2.z_2, private val focused: g1.i1_2<*>, private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        (keyboard as SoftwareKeyboardController).hide()
        (focused as MutableState<Boolean>).value = false
        next.requestFocus()
    }
}

/** The read-only field's focus properties (kind 2); no file tells which property it sets, so it leaves them. */
class FocusStateUpdater(private val kind: Int, @Suppress("unused") private val focused: g1.i1_2<*>) : (Any?) -> Unit {
    override fun invoke(properties: Any?) = Unit
}
