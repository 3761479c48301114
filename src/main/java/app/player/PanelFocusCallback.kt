package app.player

/**
 * The side panel's onFocusChanged (SidePanelContent; opcode 1 for the episodes panel, 17 for the
 * sources panel): stores in [state] whether the panel holds focus.
 */
class PanelFocusCallback(private val opcode: Int, private val state: androidx.compose.runtime.MutableState<Any>) : (Any?) -> Unit {
    override fun invoke(focus: Any?) {
        state.value = (focus as androidx.compose.ui.focus.FocusState).hasFocus
    }
}
