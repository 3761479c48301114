package app.player

/**
 * The stream filter's "All" chip click (kind 0): hands null, no filter, to [onSelect].
 */
class FunctionCallLambda(private val kind: Int, private val onSelect: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?)(null)
    }
}

/**
 * The "All" chip's focus change (kind 0): while the chip at [index] holds focus it is the focused
 * index, and the toggle state (the chip row's other mode) is off.
 */
class FocusIndexLambda(
    private val index: Int,
    private val focusedIndexState: runtime.MutableState<*>,
    private val toggledState: runtime.MutableState<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(focus: Any?) {
        if ((focus as androidx.compose.ui.focus.FocusState).isFocused) {
            (focusedIndexState as runtime.MutableState<Any?>).setValue(index)
            (toggledState as runtime.MutableState<Any?>).setValue(false)
        }
    }
}

/**
 * The parental section's PIN item (kind 2): opens the PIN dialog ([dialogState] true) at its first
 * step, which is checking the current PIN when one is set, else entering a new one.
 */
class PinActionLambda(
    private val kind: Int,
    private val dialogState: runtime.MutableState<*>,
    private val pinStepState: runtime.MutableState<*>,
    private val pinSet: Boolean,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (pinStepState as runtime.MutableState<Any?>).setValue(if (pinSet) "verify" else "create")
        (dialogState as runtime.MutableState<Any?>).setValue(true)
    }
}

/** The custom server form's confirm button content (kind 18): "Testing…" while the server is checked, else "Connect". */
class RowContentLambda(private val uiState: app.account.ServerConnectionUiState, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        androidx.compose.runtime.internal.invokeComposable({
            androidx.tv.material3.Text(if (uiState.isTesting) "Testing…" else "Connect")
        }, composer as androidx.compose.runtime.internal.SlotComposer, changed as Int)
        return Unit
    }
}
