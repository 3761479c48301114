package app.home3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Button
import androidx.tv.material3.LocalTextStyle
import androidx.tv.material3.Text
import com.sysalin.livetv.R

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
                Text(title, color = Color(color.toULong()), style = textStyle)
                Text(subtitle, color = Color(color.toULong()), style = textStyle)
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
                Text(text, color = Color(color.toULong()), style = style as? TextStyle ?: LocalTextStyle.current)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            CardSlotLambda(text, style, color, width, height, enabled, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A section header in [modifier]: the [itemCount] and a sort button running [onSortSelected]. The other
     * callbacks and [flags] keep the form of the call (no file tells their work). Its restart lambda is
     * [HeaderSlotLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun renderHeader(
        value: () -> Unit, parent: () -> Unit, onSelect: () -> Unit, stepProgress: () -> Unit, onSortSelected: () -> Unit,
        updateValue: () -> Unit, plusOne: () -> Unit, modifierSlot: () -> Unit, updateResult: () -> Unit,
        updateString: () -> Unit, modifier: w1.q_2?, itemCount: Int, flags: Int, composer: g1.n_2, changed: Int, changed1: Int,
    ) {
        composer.startRestartGroup(0x4d93a1c5)
        invokeComposable({
            Row(modifier ?: Modifier) {
                Text(itemCount.toString())
                Button(onClick = onSortSelected) { Text(stringResource(R.string.library_filter_sort)) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            HeaderSlotLambda(
                value, parent, onSelect, stepProgress, onSortSelected, updateValue, plusOne, modifierSlot, updateResult,
                updateString, modifier, itemCount, flags, changed, changed1,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A section: a back button running [onBackClick] over the text of each of [items]. The flags and [topItem]
     * keep the form of the call. Its restart lambda is [ScreenSectionLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun renderSection(
        onBackClick: () -> Unit, showName: Boolean, showQr: Boolean, showShuffle: Boolean, items: List<*>,
        topItem: () -> Unit, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x1e6c7b32)
        invokeComposable({
            Column {
                Button(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
                items.forEach { Text(it.toString()) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ScreenSectionLambda(onBackClick, showName, showQr, showShuffle, items, topItem, changed, 0)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
