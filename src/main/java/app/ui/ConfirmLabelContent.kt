package app.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/** The confirm button's label of the edit (kind 0) and input (kind 1) dialogs (ScreenContentLambda3): the text [label] holds. */
class ConfirmLabelContent(private val label: State<*>, @Suppress("UNUSED_PARAMETER") kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({ Text(label.value?.toString() ?: "") }, composer as SlotComposer, changed as Int)
    }
}
