package app.account

import g1.i1_2
import m0.w0_2
import x2.m1_2
import x2.m2_2

class KeyboardActionsHandler(
    private val onAction: () -> Unit,
    private val onDismiss: m2_2?,
    private val isFocused: i1_2<Boolean>
) : (w0_2) -> Unit {
    override fun invoke(keyboardActions: w0_2) {
        // onAction runs first, then focus is cleared and onDismiss is invoked.
        onAction()
        isFocused.value = false
        (onDismiss as m1_2?)?.a()
    }
}
