@file:JvmName("StyledTextKt")

package app.home3

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.Text
import app.player.CueTextContent

/**
 * [text] in [style] and [color] (a colour's raw value). Called in compiled form; its restart lambda is
 * [CueTextContent] (kind 1).
 */
@Suppress("UNCHECKED_CAST")
fun StyledText(text: String, style: app.text.TextStyle, color: Long, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x6d3a29e5)
    invokeComposable({
        Text(text, color = Color(color.toULong()), style = style as TextStyle)
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        CueTextContent(text, style, color, changed) as Function2<CompositionComposer, Int, Unit>
    )
}
