// Stand-in for the UI toolkit (Compose foundation layout padding and weight modifiers under the renamed holders
// layout.PaddingModifiers / layout.WeightModifiers), written for this project: padding(modifier, start, top, end,
// bottom, mask) is e0.b_2.y (raw dp Floats, Dps or Ints); weight(modifier, weight) is the row/column weight (e0.x1_2.a).
package layout

import androidx.compose.ui.unit.looseDp

object PaddingModifiers {
    @JvmStatic fun padding(modifier: w1.q_2, start: Any?, top: Any?, end: Any?, bottom: Any?, mask: Int): w1.ModifierChain =
        e0.b_2.y(modifier, looseDp(start), looseDp(top), looseDp(end), looseDp(bottom), mask)
}

object WeightModifiers {
    @JvmStatic fun weight(modifier: w1.q_2, weight: Float): w1.ModifierChain = e0.x1_2.a(modifier, weight)
}
