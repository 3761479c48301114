package app.ui

import androidx.compose.runtime.MutableState
import app.library.SourceKey

/**
 * The Cancel button of a tracking service's disconnect dialog (kind 0, as [SettingsDialogLambda]
 * builds it): closes the dialog ([dialogOpen]); [source] and [otherState] are kept, since no file
 * tells their use here.
 */
class DialogDismissAction(
    val source: SourceKey,
    val dialogOpen: MutableState<Boolean>,
    val otherState: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        dialogOpen.value = false
    }
}
