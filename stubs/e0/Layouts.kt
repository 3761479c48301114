// Stand-in for the UI toolkit (Jetpack Compose foundation-layout, compiled-form names), written for
// this project. e0.i_2 is Arrangement (a Start, b End, c Top, d Bottom, e Center, f SpaceEvenly,
// g SpaceBetween, h SpaceAround; g(dp)/h(dp, alignment) spacedBy); e0.q_2/u1_2/y_2 give the
// Box/Row/Column measure policies (q_2.a is Box(modifier)); e0.v_2.a is BoxScopeInstance; e0.b1 is
// the weight element; e0.x1_2.a(modifier, weight) is RowScope.weight; e0.b_2 holds the padding,
// offset, aspect-ratio and Spacer functions. Dp values arrive as raw floats. Java-visible types the
// callers declare: e0.a_2 Arrangement.Horizontal (i_2.a), e0.f_2 the spacedBy arrangement
// (SpacedAligned: space, rtlMirror, alignment), e0.w1_2 the Row measure policy, e0.a0_2 the Column
// measure policy, e0.n1_2 PaddingValues, e0.b0 ColumnScope.
package e0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxMeasurePolicy
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowColumnMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import w1.q_2

private fun q_2.rec(name: String, vararg args: Any?): w1.ModifierChain = this then InspectableModifier(name, args.toList())
private fun dp(v: Float) = Dp(v)

object i_2 {
    @JvmField val a: a_2 = Arrangement.Start as a_2
    @JvmField val b: Arrangement.Horizontal = Arrangement.End
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val d: Arrangement.Vertical = Arrangement.Bottom
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
    @JvmField val g: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun g(space: Any): f_2 = g(androidx.compose.ui.unit.looseDp(space))
    @JvmStatic fun g(space: Float): f_2 = f_2(space, true, null)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun h(space: Any, alignment: Alignment.Horizontal): Arrangement.Horizontal = h(androidx.compose.ui.unit.looseDp(space), alignment)
    @JvmStatic fun h(space: Float, alignment: Alignment.Horizontal): Arrangement.Horizontal = Arrangement.spacedBy(dp(space), alignment)
}

object q_2 {
    @JvmStatic fun d(alignment: Alignment, propagateMinConstraints: Boolean): u2.u0_2 = BoxMeasurePolicy(alignment, propagateMinConstraints)
    /** Box(modifier) with no content. */
    @JvmStatic fun a(modifier: q_2, composer: Any?, changed: Int) { emitNode(modifier) {} }
}

object u1_2 {
    @JvmStatic fun a(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Any?, changed: Int): w1_2 =
        w1_2(horizontalArrangement, verticalAlignment)
}

object y_2 {
    @JvmStatic fun a(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: Any?, changed: Int): a0_2 =
        a0_2(verticalArrangement, horizontalAlignment)
}

/** BoxScope under its compiled-form name; a(modifier, alignment) is align. */
class v_2 : BoxScope {
    override fun a(modifier: q_2, alignment: Alignment): w1.ModifierChain = modifier.rec("align", alignment)
    companion object { @JvmField val a = v_2() }
}

/** The weight element (LayoutWeightElement). */
data class b1(@JvmField val weight: Float, @JvmField val fill: Boolean) : q_2.Element

object x1_2 {
    @JvmStatic fun a(modifier: q_2, weight: Float): w1.ModifierChain = modifier.then(b1(weight, true))
}

object b_2 {
    /** a(modifier, contentAlignment, content, composer, changed, default): BoxWithConstraints (bit 1 of default: TopStart). */
    @JvmStatic fun a(modifier: q_2?, contentAlignment: Alignment?, content: Any?, composer: Any?, changed: Int, default: Int) =
        androidx.compose.foundation.layout.BoxWithConstraints(modifier ?: w1.n_2.b, contentAlignment ?: Alignment.TopStart) {
            androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this)
        }
    /** Spacer(modifier). */
    @JvmStatic fun f(composer: Any?, modifier: q_2) { emitNode(modifier) {} }
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun u(modifier: q_2, all: Any): w1.ModifierChain = u(modifier, androidx.compose.ui.unit.looseDp(all))
    @JvmStatic fun u(modifier: q_2, all: Float): w1.ModifierChain = modifier.rec("padding", all, all, all, all)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun v(modifier: q_2, horizontal: Any, vertical: Any): w1.ModifierChain = v(modifier, androidx.compose.ui.unit.looseDp(horizontal), androidx.compose.ui.unit.looseDp(vertical))
    @JvmStatic fun v(modifier: q_2, horizontal: Float, vertical: Float): w1.ModifierChain = modifier.rec("padding", horizontal, vertical, horizontal, vertical)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun w(modifier: q_2, horizontal: Any, vertical: Any, mask: Int): w1.ModifierChain = w(modifier, androidx.compose.ui.unit.looseDp(horizontal), androidx.compose.ui.unit.looseDp(vertical), mask)
    @JvmStatic fun w(modifier: q_2, horizontal: Float, vertical: Float, mask: Int): w1.ModifierChain =
        v(modifier, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun y(modifier: q_2, start: Any, top: Any, end: Any, bottom: Any, mask: Int): w1.ModifierChain = y(modifier, androidx.compose.ui.unit.looseDp(start), androidx.compose.ui.unit.looseDp(top), androidx.compose.ui.unit.looseDp(end), androidx.compose.ui.unit.looseDp(bottom), mask)
    @JvmStatic fun y(modifier: q_2, start: Float, top: Float, end: Float, bottom: Float, mask: Int): w1.ModifierChain =
        modifier.rec("padding", if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top,
            if (mask and 4 != 0) 0f else end, if (mask and 8 != 0) 0f else bottom)
    @JvmStatic fun t(modifier: q_2, padding: PaddingValues): w1.ModifierChain = modifier.rec("padding", padding)
    /** offset(x, y) with defaults. */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun s(modifier: q_2, x: Any, y: Any, mask: Int): w1.ModifierChain = s(modifier, androidx.compose.ui.unit.looseDp(x), androidx.compose.ui.unit.looseDp(y), mask)
    @JvmStatic fun s(modifier: q_2, x: Float, y: Float, mask: Int): w1.ModifierChain =
        modifier.rec("offset", if (mask and 1 != 0) 0f else x, if (mask and 2 != 0) 0f else y)
    @JvmStatic fun g(modifier: q_2, offset: Function1<*, *>): w1.ModifierChain = modifier.rec("offset", offset)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun j(modifier: q_2, ratio: Any): w1.ModifierChain = j(modifier, androidx.compose.ui.unit.looseDp(ratio))
    @JvmStatic fun j(modifier: q_2, ratio: Float): w1.ModifierChain = modifier.rec("aspectRatio", ratio)
    @JvmStatic fun A(modifier: q_2): w1.ModifierChain = modifier.rec("height", "IntrinsicSize.Min")
    /** PaddingValues(start, top, end, bottom) with defaults. */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun e(start: Any, top: Any, end: Any, bottom: Any, mask: Int): n1_2 = e(androidx.compose.ui.unit.looseDp(start), androidx.compose.ui.unit.looseDp(top), androidx.compose.ui.unit.looseDp(end), androidx.compose.ui.unit.looseDp(bottom), mask)
    @JvmStatic fun e(start: Float, top: Float, end: Float, bottom: Float, mask: Int): n1_2 =
        PaddingValuesImpl(dp(if (mask and 1 != 0) 0f else start), dp(if (mask and 2 != 0) 0f else top),
            dp(if (mask and 4 != 0) 0f else end), dp(if (mask and 8 != 0) 0f else bottom))
    /** PaddingValues(horizontal, vertical) with defaults. */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun c(horizontal: Any, vertical: Any, mask: Int): n1_2 = c(androidx.compose.ui.unit.looseDp(horizontal), androidx.compose.ui.unit.looseDp(vertical), mask)
    @JvmStatic fun c(horizontal: Float, vertical: Float, mask: Int): n1_2 {
        val h = dp(if (mask and 1 != 0) 0f else horizontal); val v = dp(if (mask and 2 != 0) 0f else vertical)
        return PaddingValuesImpl(h, v, h, v)
    }
}

/** Arrangement.Horizontal under its compiled-form name (Start/End/... implement it). */
interface a_2 : Arrangement.Horizontal

/** Arrangement.spacedBy's SpacedAligned: space (dp), rtlMirror, alignment of the remaining space. */
open class f_2(@JvmField val space: Float, @JvmField val rtlMirror: Boolean, @JvmField val alignment: Any?) : Arrangement.HorizontalOrVertical, ArrangementChain {
    /** spacedBy(space, rtlMirror, alignment) as compiled callers construct it with an Int dp literal. */
    constructor(space: Int, rtlMirror: Boolean, alignment: Any?) : this(space.toFloat(), rtlMirror, alignment)
    override val spacing: Dp get() = dp(space)
    override fun equals(other: Any?) = other is f_2 && other.space == space && other.rtlMirror == rtlMirror && other.alignment == alignment
    override fun hashCode() = space.hashCode() * 31 + rtlMirror.hashCode()
    override fun toString() = "Arrangement.spacedBy($space)"
}

/** The Row measure policy (RowMeasurePolicy): arrangement along, alignment across. */
data class w1_2(@JvmField val horizontalArrangement: Arrangement.Horizontal, @JvmField val verticalAlignment: Alignment.Vertical) : u2.MeasurePolicyChain

/** The Column measure policy (ColumnMeasurePolicy). */
data class a0_2(@JvmField val verticalArrangement: Arrangement.Vertical, @JvmField val horizontalAlignment: Alignment.Horizontal) : u2.MeasurePolicyChain

/** PaddingValues under its compiled-form name. */
interface n1_2 : PaddingValues

/** PaddingValues(start, top, end, bottom) as the callers construct it: values are raw dp Floats, Dps or Ints. */
fun n1_2(start: Any, top: Any, end: Any, bottom: Any): n1_2 = androidx.compose.foundation.layout.PaddingValuesImpl(
    Dp(androidx.compose.ui.unit.looseDp(start)), Dp(androidx.compose.ui.unit.looseDp(top)),
    Dp(androidx.compose.ui.unit.looseDp(end)), Dp(androidx.compose.ui.unit.looseDp(bottom)))

/** e0.k1_2(start, top, end, bottom): PaddingValues as the markdown renderer's block-quote bar builds it. */
fun k1_2(start: Float, top: Float, end: Float, bottom: Float): n1_2 = n1_2(start, top, end, bottom)

/** ColumnScope under its compiled-form name (ColumnScopeInstance is one; Card/Column content receives it). */
interface b0 : androidx.compose.foundation.layout.ColumnScope {
    companion object {
        /** ColumnScopeInstance (what Card/Column content receives). */
        @JvmField val a: b0 = androidx.compose.foundation.layout.ColumnScopeInstance
    }
}

/** BoxWithConstraintsScope under its compiled-form name: b() is maxWidth as a raw dp Float. */
interface x_2 : androidx.compose.foundation.layout.BoxScope {
    fun b(): Float
}

/** BoxScope under its compiled-form name (the receiver the compiled Box hands its content); a(modifier, alignment) is align. */
interface u_2 {
    fun a(modifier: q_2, alignment: Alignment): w1.ModifierChain = modifier.rec("align", alignment)
}

/** Arrangement under all the names the compiled-form callers declare it with (Arrangement's values and
 *  spacedBy's f_2 implement it). */
interface ArrangementChain : app.timeline.ArrangementHelper, app.timeline.SpacedArrangement, app.timeline.StartArrangement,
    app.timeline.VerticalArrangement, app.timeline.VerticalArrangement2, app.timeline.HorizontalArrangement, layout.SpacedArrangement
