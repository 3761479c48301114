package app.collections

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A collection picker (compiled form): [title], [subtitle], a button per item handing it to [onPick], and Cancel running [onDismiss]; restarted by app.player.ScreenLambda2 kind 9. */
@Suppress("UNCHECKED_CAST")
fun CollectionPicker(title: String?, subtitle: String?, items: List<*>, enabled: Boolean, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x3f9a6c15)
    invokeComposable({
        Column {
            listOfNotNull(title, subtitle).forEach { Text(it) }
            items.forEach { item -> Button(onClick = { (onPick as Function1<Any?, Any?>).invoke(item) }, enabled = enabled) { Text(item.toString()) } }
            Button(onClick = { onDismiss.invoke() }) { Text("Cancel") }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        app.player.ScreenLambda2(title, subtitle, items, enabled, onPick, onDismiss, changed) as Function2<CompositionComposer, Int, Unit>
    )
}
