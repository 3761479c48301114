// Stand-in for the UI toolkit (material3 Switch as d1.a2_2.a and SwitchColors as d1.y1_2, compiled form), written for this project: a node carrying its checked state and colours; a click calls onCheckedChange(!checked) while enabled.
package d1

import androidx.compose.foundation.ClickableElement
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record

class y1_2(vararg val colors: Any)

object a2_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(checked: Boolean, onCheckedChange: Function1<*, *>?, modifier: Modifier, enabled: Boolean, colors: y1_2, composer: SlotComposer, changed: Int) {
        val onClick: (() -> Unit)? = onCheckedChange?.takeIf { enabled }?.let { f -> { (f as Function1<Any?, Any?>).invoke(!checked); Unit } }
        val node = modifier.then(Modifier.record("switch", checked, colors))
        emitNode(if (onClick != null) node.then(ClickableElement(true, null, null, onClick, null, null, null)) else node) {}
    }
}
