/*
 * Acts as a keyboard action callback that collapses an expanded state, hides the soft keyboard
 * when one is present, and then moves focus to the given requester.
 */
package app.collections

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardActionsHandler(
    val keyboardController: SoftwareKeyboardController?,
    val controller: FocusRequester,
    val expandedState: MutableState<Boolean>,
    val type: Int) : (KeyboardActionScope) -> Unit {

    override operator fun invoke(scope: KeyboardActionScope) {
        expandedState.value = false
        // A null controller only skips hiding; focus is still requested.
        keyboardController?.hide()
        controller.requestFocus()
    }

}
