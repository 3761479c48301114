@file:JvmName("CollectionCardKt")

package app.collections

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * A collection's card in the form compiled callers call it: [text] on a button that [onClick] opens
 * (off unless [enabled]). Its restart lambda is app.ui.ComposableLambda2 1.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun CollectionCard(text: String, enabled: Boolean, onClick: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x0c7d5e31)
    invokeComposable({
        Button(onClick = { onClick.invoke() }, modifier = modifier, enabled = enabled) { Text(text) }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        app.ui.ComposableLambda2(text, enabled, onClick, modifier, changed, 1) as Function2<CompositionComposer, Int, Unit>
    )
}
