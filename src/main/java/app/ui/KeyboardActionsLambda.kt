/*
 * Keyboard action callback where every case value takes the same path: it casts onAction to
 * x2.m1_2 and calls a() only when onAction is not null.
 */
package app.ui

import androidx.compose.foundation.text.KeyboardActionScope

class KeyboardActionsLambda(
    val onAction: x2.m2_2?,
    val case: Int
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(p1: KeyboardActionScope) {
        when (case) {
            0 -> if (onAction != null) (onAction as x2.m1_2).a()
            1 -> if (onAction != null) (onAction as x2.m1_2).a()
            else -> if (onAction != null) (onAction as x2.m1_2).a()
        }
    }
}
