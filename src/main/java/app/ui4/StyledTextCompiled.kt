@file:JvmName("StyledTextKt")

package app.ui4

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * [StyledText] in the compiled form its restart lambda [TextLabelContent] calls: [color] packed, a null
 * [modifier] is the default. [defaults] keeps the form of the call.
 */
@Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun StyledText(
    text: String, showBackground: Boolean, style: app.text.TextStyle, modifier: w1.Modifier2?, color: Long,
    composer: g1.Composer, changed: Int, defaults: Int,
) {
    composer.startRestartGroup(0x3b5e07d1)
    invokeComposable({
        StyledText(text, showBackground, style as TextStyle, modifier ?: Modifier, Color(color))
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        TextLabelContent(text, showBackground, style, modifier, color, changed, defaults) as Function2<CompositionComposer, Int, Unit>
    )
}
