// Stand-in for the UI toolkit (Compose foundation layout under the renamed names ChipKt uses), written for this
// project: the Row/Column measure policies and spacedBy arrangement as Java-visible types (u2.MeasurePolicyChain and
// e0.ArrangementChain implement them), IntrinsicSize, and columnMeasurePolicy handing on to e0.y_2.a.
package layout

import androidx.compose.foundation.layout.Arrangement

interface ColumnPolicy
interface RowPolicy
interface SpacedArrangement
enum class IntrinsicMode { Min, Max }

object ColumnLayout {
    /** An arrangement that is not vertical (the build's Arrangement2.start) is the column's default, Top. */
    @JvmStatic fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Any?, changed: Int): ColumnPolicy =
        e0.y_2.a(arrangement as? Arrangement.Vertical ?: Arrangement.Top, alignment as androidx.compose.ui.Alignment.Horizontal, composer, changed)
}
