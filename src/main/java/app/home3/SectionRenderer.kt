package app.home3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.LocalTextStyle
import androidx.tv.material3.Text

/** Home section pieces in compiled form, under the names their restart lambdas call. */
object SectionRenderer {

    /**
     * An action's [title] over its [subtitle], in [style] and [color] (packed). Its restart lambda is
     * [ItemActionLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun renderAction(title: String, subtitle: String, style: h3.t0_2?, color: Long, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x2c81d4a7)
        invokeComposable({
            val textStyle = style as? TextStyle ?: LocalTextStyle.current
            Column {
                Text(title, color = Color(color), style = textStyle)
                Text(subtitle, color = Color(color), style = textStyle)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ItemActionLambda(title, subtitle, style, color, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A card [width] by [height] dp with [text] in [style] and [color] (packed). [enabled] keeps the
     * form of the call. Its restart lambda is [CardSlotLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun renderCard(text: String, style: h3.t0_2?, color: Long, width: Float, height: Float, enabled: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x51f0b3e2)
        invokeComposable({
            Box(Modifier.size(Dp(width), Dp(height))) {
                Text(text, color = Color(color), style = style as? TextStyle ?: LocalTextStyle.current)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            CardSlotLambda(text, style, color, width, height, enabled, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
