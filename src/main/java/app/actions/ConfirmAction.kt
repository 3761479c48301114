package app.actions

import androidx.compose.runtime.State
import app.ui.EditDialogViewModel
import app.ui.InputDialogViewModel
import runtime.MutableState

/**
 * A dialog's confirm button (ScreenContentLambda3). Kinds 2 and 4: the edit and input dialogs hand the text in [text] to
 * their view model ([owner]), then [callback] runs; [value] is the confirm label's state. Kind 5: the preset panel's
 * Save hands the typed text ([value]) to its onSave ([callback]) and clears the error ([text]); [owner] is the preset key.
 */
class ConfirmAction(
    private val owner: Any?,
    private val callback: Function<*>,
    private val value: State<*>,
    private val text: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            2 -> {
                (owner as EditDialogViewModel).confirm(text.value as String? ?: "")
                (callback as Function0<*>).invoke()
            }
            4 -> {
                (owner as InputDialogViewModel).confirm(text.value as String? ?: "")
                (callback as Function0<*>).invoke()
            }
            else -> {
                (callback as Function1<Any?, *>).invoke(value.value)
                (text as MutableState<Any?>).setValue(null)
            }
        }
    }
}
