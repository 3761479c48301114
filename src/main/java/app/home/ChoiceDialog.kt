package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A pending choice list shown as a dialog (compiled form): a button per choice, a click hands it to [onSelect]. */
object ChoiceDialog {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun Show(choices: List<*>, onSelect: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Column {
                choices.forEach { choice ->
                    Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(choice); Unit }) { Text(choice.toString()) }
                }
            }
        }, composer as SlotComposer, changed)
    }
}
