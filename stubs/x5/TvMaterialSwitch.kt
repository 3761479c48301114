// Stand-in for the UI toolkit (androidx.tv.material3 Switch and a content-with-style slot, compiled-form
// names), written for this project. x5.x1_2.a is Switch(checked, onCheckedChange, enabled, colors,
// composer, changed, default): a node carrying its checked state and the change handler (a click on it
// calls onCheckedChange(!checked)); x5.a0_2.a is SwitchDefaults.colors(checkedThumb, checkedTrack,
// uncheckedThumb, uncheckedTrack, composer, changed) (colours as raw longs or Colors); x5.r_2.a(content,
// textStyle, contentPadding, composer, changed) composes content under that style and padding;
// x5.f0_2.a is the default the callers read before calling it.
package x5

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import androidx.compose.ui.unit.looseColor

/** SwitchDefaults.colors' result. */
class SwitchColors(@JvmField val checkedThumb: Long, @JvmField val checkedTrack: Long, @JvmField val uncheckedThumb: Long, @JvmField val uncheckedTrack: Long)

object a0_2 {
    @JvmStatic fun a(checkedThumb: Any?, checkedTrack: Any?, uncheckedThumb: Any?, uncheckedTrack: Any?, composer: SlotComposer, changed: Int): SwitchColors =
        SwitchColors(looseColor(checkedThumb), looseColor(checkedTrack), looseColor(uncheckedThumb), looseColor(uncheckedTrack))
}

object x1_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(checked: Boolean, onCheckedChange: Function1<*, *>?, enabled: Boolean, colors: Any?, composer: SlotComposer, changed: Int, default: Int) {
        val onClick: (() -> Unit)? = onCheckedChange?.let { f -> { (f as Function1<Any?, Any?>).invoke(!checked); Unit } }
        val node = Modifier.record("switch", checked, colors)
        emitNode(if (onClick != null) node.then(ClickableElement(true, null, null, onClick, null, null, null)) else node) {}
    }
}

object r_2 {
    @JvmStatic fun a(content: Any?, textStyle: h3.t0_2?, contentPadding: e0.n1_2?, composer: SlotComposer, changed: Int) {
        emitNode(Modifier.record("content", textStyle, contentPadding)) { invokeComposable(content, composer, 0) }
    }
}

object f0_2 {
    /** The default value the callers read (no override of the slot's style). */
    @JvmField val a: Any? = null
}
