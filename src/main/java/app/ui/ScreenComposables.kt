package app.ui

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/**
 * The dialog buttons' labels (ScreenContentLambda3): the edit and input dialogs' dismiss and second buttons, the preset
 * panel's Cancel, Clear and Save. Picks: the second button of the edit and input dialogs is labelled as the preset
 * panel's second one (Clear), the one the three share.
 */
object ScreenComposables {
    @JvmField val editDismissLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel("Cancel")
    @JvmField val editAltLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel("Clear")
    @JvmField val inputDismissLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel("Cancel")
    @JvmField val inputAltLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel("Clear")
    @JvmField val presetDismissLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel("Cancel")
    @JvmField val presetClearLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel("Clear")
    @JvmField val presetSaveLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel("Save")

    /** A button's content (RowScope, composer, changed): its text. */
    private class ButtonLabel(private val text: String) : (Any?, Any?, Any?) -> Unit {
        override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
            invokeComposable({ Text(text) }, composer as SlotComposer, changed as Int)
        }
    }
}
