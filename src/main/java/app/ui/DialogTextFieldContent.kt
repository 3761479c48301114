package app.ui

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import focus.FocusRequester
import runtime.MutableState

/**
 * The text field inside the edit (kind 0) and input (kind 1) dialogs' surface (ScreenContentLambda3): it shows and
 * edits [text], focused through [focusRequester]. The keyboard and the focus flag are kept for the restart.
 */
class DialogTextFieldContent(
    private val focusRequester: FocusRequester,
    private val keyboard: SoftwareKeyboardController,
    private val text: MutableState<*>,
    private val focused: MutableState<*>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({
            SettingsTextField(
                value = text.value as String? ?: "",
                onValueChange = { (text as MutableState<Any?>).setValue(it) },
                placeholder = "",
                modifier = Modifier.focusRequester(focusRequester),
            )
        }, composer as SlotComposer, changed as Int)
    }
}
