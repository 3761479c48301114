package app.ui

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * The dialog buttons' labels (ScreenContentLambda3): the edit and input dialogs' dismiss and second buttons, the preset
 * panel's Cancel, Clear and Save. Picks: the second button of the edit and input dialogs is labelled as the preset
 * panel's second one (Clear), the one the three share.
 */
object ScreenComposables {
    @JvmField val editDismissLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel(R.string.action_cancel)
    @JvmField val editAltLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel(R.string.action_clear)
    @JvmField val inputDismissLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel(R.string.action_cancel)
    @JvmField val inputAltLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel(R.string.action_clear)
    @JvmField val presetDismissLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel(R.string.action_cancel)
    @JvmField val presetClearLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel(R.string.action_clear)
    @JvmField val presetSaveLabel: (Any?, Any?, Any?) -> Unit = ButtonLabel(R.string.action_save)

    /** A button's content (RowScope, composer, changed): its text. */
    private class ButtonLabel(private val textRes: Int) : (Any?, Any?, Any?) -> Unit {
        override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
            invokeComposable({ Text(stringResource(textRes)) }, composer as SlotComposer, changed as Int)
        }
    }
}
