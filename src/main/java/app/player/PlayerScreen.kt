@file:JvmName("PlayerScreenKt")

package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

// The player's controls overlay in the compiled form its restart lambda (ControlsLambda) calls.

/**
 * The controls overlay, shown while [showControls]: a button per item of [items] (✓ on the one at
 * [index]), OK handing the item to [onClick] and a long press to [onLongClick], while [enabled].
 * No file tells the use of the sizes, [expanded], [style], [focusable] and the other callbacks:
 * they are kept for the restart. [modifier] is the row's.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun PlayerControlsOverlay(
    showControls: Boolean, items: List<*>, index: Int, width: Int, height: Int, expanded: Boolean, style: Int,
    focusable: Boolean, enabled: Boolean, onClick: Function1<Any?, *>, onLongClick: Function1<Any?, *>,
    onSelect: Function1<Any?, *>, onDismiss: Function1<Any?, *>, onChange: Function1<Any?, *>, onReset: Function0<*>,
    modifier: w1.q_2, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x5e2c9b17)
    invokeComposable({
        if (showControls) {
            Row(modifier) {
                items.forEachIndexed { i, item ->
                    Button(onClick = { onClick.invoke(item) }, onLongClick = { onLongClick.invoke(item) }, enabled = enabled) {
                        Text(if (i == index) "✓ $item" else item.toString())
                    }
                }
            }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        ControlsLambda(
            showControls, items, index, width, height, expanded, style, focusable, enabled, onClick, onLongClick,
            onSelect, onDismiss, onChange, onReset, modifier, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}
