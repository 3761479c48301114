// Stand-in for the UI toolkit (Compose foundation background/border under the renamed holder
// foundation.Decorations), written for this project: colours as raw Longs or boxed, widths as raw dp Floats
// or Dps; both record on the modifier chain (y.l.g / y.l.j).
package foundation

import androidx.compose.ui.graphics.Shape

object Decorations {
    @JvmStatic fun background(modifier: w1.q_2, color: Any, shape: Shape): w1.ModifierChain = y.l.g(modifier, color, shape)
    @JvmStatic fun border(modifier: w1.q_2, width: Any, color: Any, shape: Shape): w1.ModifierChain = y.l.j(modifier, width, color, shape)
}
