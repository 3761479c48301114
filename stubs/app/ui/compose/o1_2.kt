// Stand-in for the UI toolkit (material3 dividers and filled icon buttons in compiled form, under the renamed
// package app.ui.compose), written for this project. b and c (thickness, changed, color, composer, modifier) are
// the two dividers, HorizontalDivider and VerticalDivider (which is which no file tells; nothing is drawn, so each
// records a divider node with its thickness and colour); d and e (changed, colors, shape, composer, onClick,
// content, modifier, enabled) the filled icon buttons (FilledIconButton, FilledTonalIconButton: the same
// parameters), each a clickable node holding its content.
package app.ui.compose

import androidx.compose.foundation.ClickableElement
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import w1.q_2

object o1_2 {
    @JvmStatic fun b(thickness: Float, changed: Int, color: Long, composer: SlotComposer, modifier: q_2?) = divider(thickness, color, modifier)

    @JvmStatic fun c(thickness: Float, changed: Int, color: Long, composer: SlotComposer, modifier: q_2?) = divider(thickness, color, modifier)

    @JvmStatic fun d(changed: Int, colors: ULongQuad?, shape: d2.y0_2?, composer: SlotComposer, onClick: Function0<*>?, content: q1.s_2?,
                     modifier: q_2?, enabled: Boolean) = iconButton(onClick, content, modifier, enabled)

    @JvmStatic fun e(changed: Int, colors: ULongQuad?, shape: d2.y0_2?, composer: SlotComposer, onClick: Function0<*>?, content: q1.s_2?,
                     modifier: q_2?, enabled: Boolean) = iconButton(onClick, content, modifier, enabled)

    private fun divider(thickness: Float, color: Long, modifier: q_2?) {
        emitNode((modifier ?: w1.n_2.b).record("divider", thickness, color)) {}
    }

    private fun iconButton(onClick: Function0<*>?, content: q1.s_2?, modifier: q_2?, enabled: Boolean) {
        emitNode((modifier ?: w1.n_2.b).then(ClickableElement(enabled, null, null, { onClick?.invoke() }))) {
            invokeComposable(content, currentComposer, 0)
        }
    }
}
