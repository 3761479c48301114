/*
 * Wraps the TV Material Button and Text composables as static functions that take the composer,
 * changed flags and defaults bits as plain arguments; each one runs its content through
 * invokeComposable with that composer and changed value.
 */
package components

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.tv.material3.Button
import androidx.tv.material3.Text

object Buttons {
    /** A button with [label] (compiled form). */
    @JvmStatic
    fun TextButton(label: String, modifier: Modifier, onClick: Function0<*>, composer: SlotComposer, changed: Int, defaults: Int) {
        invokeComposable({ Button(onClick = { onClick.invoke() }, modifier) { Text(label) } }, composer, changed)
    }
}

object Labels {
    /** Text (compiled form): defaults bit 5 leaves [maxLines] unlimited. */
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontWeight: Any?, maxLines: Int, overflow: Any?, softWrap: Boolean,
        composer: SlotComposer, changed: Int, defaults: Int,
    ) {
        invokeComposable({
            // Defaults bit 5 (value 32) means the caller left maxLines at its default, so the line
            // count is unlimited; a null modifier becomes the plain Modifier.
            Text(text, modifier ?: Modifier, color = color, fontSize = fontSize, maxLines = if (defaults and 32 != 0) Int.MAX_VALUE else maxLines)
        }, composer, changed)
    }
}
