/*
 * Runs onAction, sets isFocused to false, then calls a() on onDismiss cast to m1_2 when onDismiss
 * is not null.
 */
package app.account

import androidx.compose.foundation.text.KeyboardActionScope
import g1.i1_2
import x2.m1_2
import x2.m2_2

class KeyboardActionsHandler(
    private val onAction: () -> Unit,
    private val onDismiss: m2_2?,
    private val isFocused: i1_2<Boolean>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActions: KeyboardActionScope) {
        onAction()
        isFocused.value = false
        (onDismiss as m1_2?)?.a()
    }
}
