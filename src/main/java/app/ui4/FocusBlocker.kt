/*
 * A focus-properties block that makes the element it is applied to unfocusable.
 */
package app.ui4

import androidx.compose.ui.focus.FocusPropertiesScope

object FocusBlocker : (FocusPropertiesScope) -> Unit {
    override fun invoke(scope: FocusPropertiesScope) {
        scope.canFocus = false
    }
}
