// Stand-in for the UI toolkit (Compose foundation text field pieces under their compiled-form names), written
// for this project: m0.y0_2 is KeyboardOptions(keyboardType, imeAction, mask) and m0.x0_2 is
// KeyboardActions(onDone, _, mask) as the shrinker left their default-argument constructors (a set mask bit
// means that parameter keeps its default: KeyboardOptions bit 2 keyboardType, bit 3 imeAction; KeyboardActions
// bit 0 onDone); m0.j_2.a is BasicTextField(value, onValueChange, modifier, enabled, readOnly, textStyle,
// keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout,
// interactionSource, cursorBrush, decorationBox, composer, changed, changed1, default) — it places the source-form
// BasicTextField (a focus target whose key events type, delete and run the IME action).
package m0

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

class y0_2(keyboardType: Int, imeAction: Int, mask: Int) : KeyboardOptions(
    keyboardType = if (mask and 4 != 0) KeyboardType.Unspecified else KeyboardType(keyboardType),
    imeAction = if (mask and 8 != 0) ImeAction.Unspecified else ImeAction(imeAction),
)

@Suppress("UNCHECKED_CAST")
class x0_2(onDone: Function1<*, *>?, unused: Any?, mask: Int) : KeyboardActions(
    onDone = if (mask and 1 != 0 || onDone == null) null else { { (onDone as Function1<KeyboardActionScope, Any?>).invoke(this) } },
)

object j_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(value: Any?, onValueChange: Function1<*, *>, modifier: w1.q_2?, enabled: Boolean, readOnly: Boolean,
                     textStyle: h3.t0_2?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?,
                     singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: Any?, onTextLayout: Any?,
                     interactionSource: Any?, cursorBrush: Any?, decorationBox: Any?, composer: SlotComposer,
                     changed: Int, changed1: Int, default: Int) {
        fun dflt(bit: Int) = default and (1 shl bit) != 0
        val change = onValueChange as Function1<Any?, Any?>
        val mod = modifier ?: w1.n_2.b
        val style = (textStyle as? TextStyle) ?: TextStyle.Default
        val options = keyboardOptions ?: KeyboardOptions.Default
        val actions = keyboardActions ?: KeyboardActions.Default
        val isEnabled = if (dflt(3)) true else enabled
        val isReadOnly = if (dflt(4)) false else readOnly
        val single = if (dflt(8)) false else singleLine
        val lines = if (dflt(9)) (if (single) 1 else Int.MAX_VALUE) else maxLines
        val min = if (dflt(10)) 1 else minLines
        val transformation = visualTransformation as? VisualTransformation ?: VisualTransformation.None
        val brush = cursorBrush as? Brush ?: SolidColor(androidx.compose.ui.graphics.Color.Black)
        val source = interactionSource as? androidx.compose.foundation.interaction.MutableInteractionSource
        val box: (@androidx.compose.runtime.Composable (@androidx.compose.runtime.Composable () -> Unit) -> Unit) =
            if (decorationBox == null) { inner -> inner() }
            else { inner -> invokeComposable(decorationBox, composer, 0, q1.s_2(0x7E1D, inner, false)) }
        if (value is TextFieldValue) {
            BasicTextField(value, { v: TextFieldValue -> change(v) }, mod, isEnabled, isReadOnly, style, options, actions,
                single, lines, min, transformation, {}, source, brush, box)
        } else {
            BasicTextField(value?.toString() ?: "", { v: String -> change(v) }, mod, isEnabled, isReadOnly, style, options,
                actions, single, lines, min, transformation, {}, source, brush, box)
        }
    }
}
