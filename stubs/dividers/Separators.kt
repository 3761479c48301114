// Stand-in for the UI toolkit (material3 HorizontalDivider in compiled form under the renamed package dividers),
// written for this project: drawRule and drawLine (thickness, changed, color, composer, modifier) hand on to the
// dividers app.ui.compose.o1_2.b and c (nothing is drawn; each records a divider node). The thickness is a Dp and the
// colour a Color or its raw long (looseDp, looseColor).
package dividers

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.unit.looseColor
import androidx.compose.ui.unit.looseDp

object Separators {
    @JvmStatic fun drawRule(thickness: Any, changed: Int, color: Any, composer: SlotComposer, modifier: w1.q_2?) =
        app.ui.compose.o1_2.b(looseDp(thickness), changed, looseColor(color), composer, modifier)

    @JvmStatic fun drawLine(thickness: Any, changed: Int, color: Any, composer: SlotComposer, modifier: w1.q_2?) =
        app.ui.compose.o1_2.c(looseDp(thickness), changed, looseColor(color), composer, modifier)
}
