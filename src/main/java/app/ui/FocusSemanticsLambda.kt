/*
 * Acts as either a semantics block or a focus-properties block for a toggle row, depending on
 * variant. The receiver is cast to the type that the variant expects, so handing a variant the
 * other receiver type throws ClassCastException.
 */
package app.ui

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

/** Switch semantics (variant 0) or focus properties (other variants) of a toggle row. */
class FocusSemanticsLambda(val variant: Int, val enabled: Boolean, val checked: Boolean) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (variant) {
            0 -> {
                val semantics = receiver as SemanticsPropertyReceiver
                // Only a row that is not enabled gets the disabled marker. An enabled row gets
                // none.
                if (!enabled) {
                    semantics.disabled()
                }
                semantics.role = Role.Switch
                semantics.toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
            }
            else -> {
                val properties = receiver as FocusProperties
                // A row stays focusable if it is enabled or checked. With enabled=false and
                // checked=true, canFocus is still true; focus is refused only when both are false.
                properties.canFocus = enabled || checked
            }
        }
    }
}
