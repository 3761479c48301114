// Stand-in for the UI toolkit (material3 DropdownMenuContent and DropdownMenuItemContent in compiled form, under
// the renamed package app.ui.compose), written for this project: q0_2.a(modifier, expandedState,
// transformOriginState, scrollState, shape, containerColor, tonalElevation, shadowElevation, border, content,
// composer, changed) is the menu's panel, a node holding its content (composed on a ColumnScope);
// q0_2.b(text, onClick, modifier, enabled, colors, contentPadding, composer, changed) one item, a clickable node
// holding its text. Nothing is drawn.
package app.ui.compose

import androidx.compose.foundation.ClickableElement
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import w1.q_2

object q0_2 {
    @JvmStatic fun a(modifier: q_2?, expandedState: app.playback3.j0_2?, transformOriginState: g1.i1_2<*>?, scrollState: y.j2_2?,
                     shape: d2.y0_2?, containerColor: Long, tonalElevation: Float, shadowElevation: Float, border: y.t_2?,
                     content: q1.s_2?, composer: SlotComposer, changed: Int) {
        emitNode((modifier ?: w1.n_2.b).record("dropdownMenuContent")) {
            invokeComposable(content, currentComposer, 0, e0.b0.a)
        }
    }

    @JvmStatic fun b(text: q1.s_2?, onClick: Function0<*>?, modifier: q_2?, enabled: Boolean, colors: m0_2?,
                     contentPadding: app.timeline.l1_2?, composer: SlotComposer, changed: Int) {
        emitNode((modifier ?: w1.n_2.b).then(ClickableElement(enabled, null, null, { onClick?.invoke() }))) {
            invokeComposable(text, currentComposer, 0)
        }
    }
}

/** MenuItemColors (compiled-form name): the menu item's colours; callers only pass it. */
abstract class m0_2
