// Stand-in for the UI toolkit (Compose foundation layout: Arrangement, Row/Column/Box measure policies,
// padding/offset/Spacer functions, under the per-file names that compiled-form callers of package
// app.timeline use), written for this project. Every function hands on to the e0.* compiled-form
// functions; dp values may come as raw Floats, Dps or Ints (androidx.compose.ui.unit.looseDp). The
// interfaces are the Java-visible types the callers declare: every arrangement is an e0.ArrangementChain
// and every measure policy a u2.MeasurePolicyChain, which implement all of them.
package app.timeline

import androidx.compose.foundation.layout.Arrangement

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.looseDp
import w1.q_2

/** Arrangement under the names the callers declare it with. */
interface ArrangementHelper
interface SpacedArrangement
interface StartArrangement
interface VerticalArrangement
interface VerticalArrangement2
interface HorizontalArrangement
/** PaddingValues under the names the callers declare it with (PaddingValuesImpl implements them). */
interface ContentPadding : androidx.compose.foundation.layout.PaddingValues
interface PaddingValues : androidx.compose.foundation.layout.PaddingValues
/** Measure policies under the names the callers declare them with. */
interface MeasurePolicy : u2.u0_2
interface BoxMeasurePolicy : u2.u0_2
interface ColumnMeasurePolicy : u2.u0_2
/** The Row measure policy (what u1_2.a returns). */
interface w1_2 : u2.u0_2

private fun arr(a: Any?): e0.ArrangementChain = a as e0.ArrangementChain

/** Arrangement: Start/Top and spacedBy. */
object Arrangement2 {
    @JvmField val start: e0.ArrangementChain = arr(Arrangement.Start)
    @JvmField val START: e0.ArrangementChain = start
    @JvmField val instance: e0.ArrangementChain = start
    @JvmField val defaultArrangement: e0.ArrangementChain = start
    @JvmField val top: e0.ArrangementChain = arr(Arrangement.Top)
    @JvmField val columnArrangement: e0.ArrangementChain = top
    @JvmField val panelArrangement: e0.ArrangementChain = top
    @JvmStatic fun spacedBy(space: Any?): e0.ArrangementChain = e0.i_2.g(looseDp(space))
    @JvmStatic fun spaced(space: Any?): e0.ArrangementChain = spacedBy(space)
}

/** Row measure policy (RowKt.rowMeasurePolicy). */
object RowLayout {
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Any?, changed: Int): e0.w1_2 =
        e0.u1_2.a(arrangement as Arrangement.Horizontal, alignment as Alignment.Vertical, composer, changed)
    @JvmStatic fun rowMeasure(arrangement: Any?, alignment: Any?, composer: Any?, changed: Int): e0.w1_2 =
        measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Any?, changed: Int): e0.w1_2 =
        measurePolicy(arrangement, alignment, composer, changed)
}

/** Column measure policy (ColumnKt.columnMeasurePolicy). */
object ColumnLayout {
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Any?, changed: Int): e0.a0_2 =
        e0.y_2.a(arrangement as Arrangement.Vertical, alignment as Alignment.Horizontal, composer, changed)
}

/** Column measure policy (arrangement, alignment, composer) and Box measure policy (alignment, propagate). */
object BoxLayout {
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Any?, changed: Int): e0.a0_2 =
        ColumnLayout.measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic fun measureColumn(arrangement: Any?, alignment: Any?, composer: Any?, changed: Int): e0.a0_2 =
        ColumnLayout.measurePolicy(arrangement, alignment, composer, changed)
    @JvmStatic fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean): u2.MeasurePolicyChain =
        e0.q_2.d(alignment as Alignment, propagateMinConstraints) as u2.MeasurePolicyChain
}

/** Box measure policy (BoxKt.maybeCachedBoxMeasurePolicy). */
object BoxPolicies {
    @JvmStatic fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean): u2.MeasurePolicyChain =
        BoxLayout.measurePolicy(alignment, propagateMinConstraints)
}

/** Box measure policy as a function. */
fun boxMeasurePolicy(alignment: Any?, propagateMinConstraints: Boolean): u2.MeasurePolicyChain =
    BoxLayout.measurePolicy(alignment, propagateMinConstraints)

/** Box(modifier) with no content (BoxKt.Box). */
fun Box(modifier: q_2, composer: Any?, changed: Int) = e0.q_2.a(modifier, composer, changed)

/** rowMeasurePolicy under its compiled-form name (RowKt.a). */
object u1_2 {
    @JvmStatic fun a(arrangement: Any?, alignment: Any?, composer: Any?, changed: Int): e0.w1_2 =
        RowLayout.measurePolicy(arrangement, alignment, composer, changed)
}

/** Padding, offset, intrinsic-size and Spacer functions (PaddingKt, OffsetKt, SpacerKt). */
object Spacer {
    @JvmField val defaultArrangement: e0.ArrangementChain = Arrangement2.start
    @JvmField val activeArrangement: e0.ArrangementChain = arr(Arrangement.End)

    /** Spacer(modifier). */
    @JvmStatic fun Spacer(composer: Any?, modifier: q_2) = e0.b_2.f(composer, modifier)
    @JvmStatic fun render(composer: Any?, modifier: q_2) = e0.b_2.f(composer, modifier)
    @JvmStatic fun place(composer: Any?, modifier: q_2) = e0.b_2.f(composer, modifier)

    /** padding(all). */
    @JvmStatic fun paddingAll(modifier: q_2, padding: Any?): w1.ModifierChain = e0.b_2.u(modifier, looseDp(padding))
    @JvmStatic fun padding(modifier: q_2, all: Any?): w1.ModifierChain = paddingAll(modifier, all)
    /** padding(horizontal, vertical). */
    @JvmStatic fun paddingHorizontalVertical(modifier: q_2, horizontal: Any? = 0f, vertical: Any? = 0f): w1.ModifierChain =
        e0.b_2.v(modifier, looseDp(horizontal), looseDp(vertical))
    /** padding(horizontal, vertical) with the defaults mask. */
    @JvmStatic fun paddingVertical(modifier: q_2, horizontal: Any?, vertical: Any?, mask: Int): w1.ModifierChain =
        e0.b_2.w(modifier, looseDp(horizontal), looseDp(vertical), mask)
    /** padding(start, top, end, bottom). */
    @JvmStatic fun paddingEdges(modifier: q_2, start: Any? = 0f, top: Any? = 0f, end: Any? = 0f, bottom: Any? = 0f): w1.ModifierChain =
        e0.b_2.y(modifier, looseDp(start), looseDp(top), looseDp(end), looseDp(bottom), 0)
    /** padding(start, top, end, bottom) with the defaults mask. */
    @JvmStatic fun paddingEdges(modifier: q_2, start: Any?, top: Any?, end: Any?, bottom: Any?, mask: Int): w1.ModifierChain =
        e0.b_2.y(modifier, looseDp(start), looseDp(top), looseDp(end), looseDp(bottom), mask)
    @JvmStatic fun paddingStart(modifier: q_2, start: Any?, top: Any?, end: Any?, bottom: Any?, mask: Int): w1.ModifierChain =
        paddingEdges(modifier, start, top, end, bottom, mask)
    @JvmStatic fun padding(modifier: q_2, start: Any?, top: Any?, end: Any?, bottom: Any?, mask: Int): w1.ModifierChain =
        paddingEdges(modifier, start, top, end, bottom, mask)
    /** offset(x, y) with the defaults mask. */
    @JvmStatic fun offset(modifier: q_2, x: Any?, y: Any?, mask: Int): w1.ModifierChain = e0.b_2.s(modifier, looseDp(x), looseDp(y), mask)
    /** height(IntrinsicSize.Min). */
    @JvmStatic fun minIntrinsicHeight(modifier: q_2): w1.ModifierChain = e0.b_2.A(modifier)
    /** PaddingValues(horizontal, vertical) with the defaults mask. */
    @JvmStatic fun paddingValues(horizontal: Any?, vertical: Any?, mask: Int): e0.n1_2 = e0.b_2.c(looseDp(horizontal), looseDp(vertical), mask)
    /** The start padding of padding values for a layout direction. */
    @JvmStatic fun startPadding(padding: androidx.compose.foundation.layout.PaddingValues, layoutDirection: LayoutDirection): Dp =
        if (layoutDirection == LayoutDirection.Ltr) padding.calculateLeftPadding(layoutDirection) else padding.calculateRightPadding(layoutDirection)
}

/** PaddingValues and Spacer under another holder name. */
object LayoutHelpers {
    /** PaddingValues(start, top, end, bottom) with the defaults mask. */
    @JvmStatic fun paddingValues(start: Any?, top: Any?, end: Any?, bottom: Any?, mask: Int): e0.n1_2 =
        e0.b_2.e(looseDp(start), looseDp(top), looseDp(end), looseDp(bottom), mask)
    @JvmStatic fun spacer(composer: Any?, modifier: q_2) = e0.b_2.f(composer, modifier)
}

/** The weight element (LayoutWeightElement) under the name the callers construct. */
class WeightModifier(@JvmField val weight: Float, @JvmField val fill: Boolean) : q_2.Element {
    override fun toString() = "weight($weight, $fill)"
}

/** BoxScope instance. */
object BoxContentScope : androidx.compose.foundation.layout.BoxScope

/** The weight element (LayoutWeightElement) under its compiled-form name b1 (Java callers construct it). */
class b1(@JvmField val weight: Float, @JvmField val fill: Boolean) : q_2.Element {
    override fun toString() = "weight($weight, $fill)"
}
