package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The state of a section row ([SectionRows.SectionRow]); no file reads a member of it, so it has none. */
class SectionState

object SectionRows {
    /**
     * A titled row of items (its restart lambda is [ComposeRowLambda]): the [title], a button per
     * item of [items] (enabled while [enabled]; a click hands the item to [onItemClick]) and a
     * Retry button calling [onRetry]. No file tells the use of the state, the sizes and the three
     * modifiers: they are passed and kept unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun SectionRow(
        state: SectionState?, title: String?, enabled: Boolean, width: Float, height: Float, sizeModifier: b2.z_2?,
        paddingModifier: b2.z_2?, contentModifier: b2.z_2?, onRetry: Function0<*>, onItemClick: Function1<*, *>,
        items: List<*>, composer: g1.n_2, changed: Int,
    ) {
        val click = onItemClick as Function1<Any?, Any?>
        composer.startRestartGroup(0x3b5c2e17)
        invokeComposable({
            Column {
                Text(title ?: "")
                Row {
                    items.forEach { item ->
                        Button(onClick = { click(item) }, enabled = enabled) {
                            Text(item.toString())
                        }
                    }
                }
                Button(onClick = { onRetry() }) {
                    Text("Retry")
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ComposeRowLambda(
                state, title, enabled, width, height, sizeModifier, paddingModifier, contentModifier, onRetry, onItemClick,
                items, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
