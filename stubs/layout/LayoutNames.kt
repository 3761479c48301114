// Stand-in for the UI toolkit (Jetpack Compose foundation/ui layout under the renamed package layout),
// written for this project: the arrangements (Arrangement.Top, Start, spacedBy) under the names these
// callers use.
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.looseDp
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.LayoutCoordinates

object Arrangements {
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start
    @JvmField val end: Arrangement.Horizontal = Arrangement.End
    @JvmField val horizontal: Arrangement.Horizontal = Arrangement.Start
    /** spacedBy(space): space as a Dp, raw dp Float or Int. */
    @JvmStatic fun spacedBy(space: Any): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(looseDp(space)))
    @JvmStatic fun spaced(space: Any): Arrangement.HorizontalOrVertical = spacedBy(space)
}

/** Row / Column / Box measure policies (e0.u1_2.a, e0.y_2.a, e0.q_2.d) under the names these callers use. */
object Rows {
    @JvmStatic fun measurePolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: androidx.compose.ui.Alignment.Vertical, composer: Any?, changed: Int) =
        e0.u1_2.a(horizontalArrangement, verticalAlignment, composer, changed)
}
object RowPolicies {
    @JvmStatic fun rowPolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: androidx.compose.ui.Alignment.Vertical, composer: Any?, changed: Int) =
        e0.u1_2.a(horizontalArrangement, verticalAlignment, composer, changed)
}
object Columns {
    @JvmStatic fun measurePolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: androidx.compose.ui.Alignment.Horizontal, composer: Any?, changed: Int) =
        e0.y_2.a(verticalArrangement, horizontalAlignment, composer, changed)
}
object ColumnPolicies {
    @JvmStatic fun columnPolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: androidx.compose.ui.Alignment.Horizontal, composer: Any?, changed: Int) =
        e0.y_2.a(verticalArrangement, horizontalAlignment, composer, changed)
}
object BoxPolicies {
    @JvmStatic fun measurePolicy(alignment: androidx.compose.ui.Alignment, propagateMinConstraints: Boolean): u2.u0_2 = e0.q_2.d(alignment, propagateMinConstraints)
    @JvmStatic fun boxPolicy(alignment: androidx.compose.ui.Alignment, propagateMinConstraints: Boolean): u2.u0_2 = e0.q_2.d(alignment, propagateMinConstraints)
    @JvmStatic fun boxMeasurePolicy(alignment: androidx.compose.ui.Alignment, propagateMinConstraints: Boolean): u2.MeasurePolicyChain = e0.q_2.d(alignment, propagateMinConstraints) as u2.MeasurePolicyChain
}
object BoxPolicy {
    @JvmStatic fun measurePolicy(alignment: androidx.compose.ui.Alignment, propagateMinConstraints: Boolean): u2.u0_2 = e0.q_2.d(alignment, propagateMinConstraints)
}
object Boxes {
    @JvmStatic fun measurePolicy(alignment: androidx.compose.ui.Alignment, propagateMinConstraints: Boolean): u2.u0_2 = e0.q_2.d(alignment, propagateMinConstraints)
}

/** padding(modifier, horizontal, vertical) (e0.b_2.v); the values are raw dp Floats, Dps or Ints. */
object Paddings {
    @JvmStatic fun padding(modifier: w1.q_2, horizontal: Any, vertical: Any): w1.ModifierChain = e0.b_2.v(modifier, horizontal, vertical)
}

/** Spacer(modifier) (e0.b_2.f, the compiled Spacer): an empty node with the modifier. */
object Spacers {
    @JvmStatic fun spacer(composer: Any?, modifier: w1.q_2) = e0.b_2.f(composer, modifier)
}

/** onGloballyPositioned(modifier, callback) (u2.d0_2.m) under the name these callers use. */
object ModifierBridge {
    @JvmStatic fun onPositioned(modifier: w1.q_2, callback: Function1<*, *>): w1.ModifierChain = u2.d0_2.m(modifier, callback)
    /** The owner of a laid-out node (requireOwner), which maps its local transform to the screen. */
    @JvmStatic fun requireOwner(coordinates: LayoutCoordinates): NodeOwner = NodeOwner
    /** The root coordinates of a node (findRootCoordinates), whose boundsIn gives the node's bounds in the root. */
    @JvmStatic fun bridgeFor(coordinates: LayoutCoordinates): RootBounds = RootBounds(coordinates.findRootCoordinates())
}

/** localBoundingBoxOf under the name these callers use. */
class RootBounds(val root: LayoutCoordinates) {
    fun boundsIn(source: LayoutCoordinates, clipBounds: Boolean) = root.localBoundingBoxOf(source, clipBounds)
}

/** The window a node is laid out in: the stand-in's root sits at the screen's origin, so a local transform is the screen's. */
object NodeOwner {
    fun applyTransform(coordinates: LayoutCoordinates, values: FloatArray) {}
}

/** PaddingValues(start, top, end, bottom) under this package, as the appearance list's callers make it. */
fun PaddingValues(start: Dp, top: Dp, end: Dp, bottom: Dp): androidx.compose.foundation.layout.PaddingValues =
    androidx.compose.foundation.layout.PaddingValues(start, top, end, bottom)
