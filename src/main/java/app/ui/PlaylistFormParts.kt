package app.ui

import androidx.compose.runtime.MutableState

/** One field of the playlist form (SysalinDialogContent): its label, and the placeholder shown while empty. */
data class FormField(val label: String, val placeholder: String)

/** A form switch's click: turns the boolean state over. The kind keeps the form of the call. */
class StateToggleAction(@JvmField val kind: Int, @JvmField val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}

typealias BooleanStateToggle = StateToggleAction
