// Stand-in for the UI toolkit (Compose foundation layout internals under the renamed package layout), written for this
// project: BoxWithConstraints' scope (ConstraintsScope: its subcompose scope and packed constraints), the horizontal
// arrangement with spacing() as a call, padding(PaddingValues), the Row measure policy and the RowScope instance.
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues

class ConstraintsScope(@JvmField val scope: measure.SubcomposeScope, @JvmField val constraints: Long)

interface HorizontalArrangement : Arrangement.Horizontal {
    fun spacing(): androidx.compose.ui.unit.Dp = spacing
}

object LayoutModifiers {
    @JvmStatic fun withPadding(modifier: w1.q_2, padding: PaddingValues): w1.ModifierChain = e0.b_2.t(modifier, padding)
}

typealias RowMeasurePolicy = e0.w1_2

object RowScopeHolder {
    @JvmField val INSTANCE: androidx.compose.foundation.layout.RowScope = androidx.compose.foundation.layout.RowScopeInstance
}
