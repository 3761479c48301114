package app.common

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.SettingsTextField
import focus.FocusRequester
import runtime.MutableState

/**
 * The preset panel's input field inside its surface (ScreenContentLambda3 variant 2, kind 8): it shows and edits [text],
 * focused through [focusRequester]. The keyboard, the focus flag and the error state are kept for the restart.
 */
class PresetInputContent(
    private val focusRequester: FocusRequester,
    private val keyboard: SoftwareKeyboardController,
    private val text: MutableState<*>,
    private val focused: MutableState<*>,
    private val error: MutableState<*>,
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
