// Stand-in for the UI toolkit (Jetpack Compose foundation-layout size modifiers, compiled-form
// names), written for this project. androidx.compose.foundation.layout.b_2 and SizeKt are the names
// the compiled-form callers use: f fillMaxWidth, c fillMaxHeight (field c: fillMaxSize), h height,
// q width, n size, o size(w, h), i heightIn, s widthIn, r/l sizeIn. Dp values arrive as raw floats;
// the modifiers only record their values.
package androidx.compose.foundation.layout

import androidx.compose.ui.InspectableModifier
import w1.q_2

private fun q_2.rec(name: String, vararg args: Any?): w1.ModifierChain = this then InspectableModifier(name, args.toList())
private fun def(mask: Int, bit: Int, v: Float) = if (mask and bit != 0) Float.NaN else v

/** The whole-size fill element. */
class FillElement(val direction: String, val fraction: Float) : q_2.Element {
    override fun toString() = "fill$direction($fraction)"
}

object b_2 {
    @JvmField val c = FillElement("Both", 1f)
    /** e(modifier): fillMaxSize() (the whole-size fill element). */
    @JvmStatic fun e(modifier: q_2): w1.ModifierChain = modifier.then(c)
    /** t(modifier): wrapContentWidth() (the sign-in screen's caption text). */
    @JvmStatic fun t(modifier: q_2): w1.ModifierChain = modifier.rec("wrapContentWidth")
    /** a(modifier, minWidth, minHeight): defaultMinSize (dp values as raw Floats, Dps or Ints). */
    @JvmStatic fun a(modifier: q_2, minWidth: Any, minHeight: Any): w1.ModifierChain =
        modifier.then(androidx.compose.ui.InspectableModifier("defaultMinSize",
            listOf(androidx.compose.ui.unit.looseDp(minWidth), androidx.compose.ui.unit.looseDp(minHeight))))
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun f(modifier: q_2, fraction: Any): w1.ModifierChain = f(modifier, androidx.compose.ui.unit.looseDp(fraction))
    @JvmStatic fun f(modifier: q_2, fraction: Float): w1.ModifierChain = modifier.rec("fillMaxWidth", fraction)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun f(modifier: q_2, fraction: Any, mask: Int): w1.ModifierChain = f(modifier, androidx.compose.ui.unit.looseDp(fraction), mask)
    @JvmStatic fun f(modifier: q_2, fraction: Float, mask: Int): w1.ModifierChain = f(modifier, if (mask and 1 != 0) 1f else fraction)
    /** p(modifier, start, top, end, bottom): padding on each side. */
    @JvmStatic fun p(modifier: q_2, start: Float, top: Float, end: Float, bottom: Float): w1.ModifierChain = e0.b_2.y(modifier, start, top, end, bottom, 0)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun c(modifier: q_2, fraction: Any): w1.ModifierChain = c(modifier, androidx.compose.ui.unit.looseDp(fraction))
    @JvmStatic fun c(modifier: q_2, fraction: Float): w1.ModifierChain = modifier.rec("fillMaxHeight", fraction)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun h(modifier: q_2, height: Any): w1.ModifierChain = h(modifier, androidx.compose.ui.unit.looseDp(height))
    @JvmStatic fun h(modifier: q_2, height: Float): w1.ModifierChain = modifier.rec("height", height)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun q(modifier: q_2, width: Any): w1.ModifierChain = q(modifier, androidx.compose.ui.unit.looseDp(width))
    @JvmStatic fun q(modifier: q_2, width: Float): w1.ModifierChain = modifier.rec("width", width)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun n(modifier: q_2, size: Any): w1.ModifierChain = n(modifier, androidx.compose.ui.unit.looseDp(size))
    @JvmStatic fun n(modifier: q_2, size: Float): w1.ModifierChain = modifier.rec("size", size, size)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun o(modifier: q_2, width: Any, height: Any): w1.ModifierChain = o(modifier, androidx.compose.ui.unit.looseDp(width), androidx.compose.ui.unit.looseDp(height))
    @JvmStatic fun o(modifier: q_2, width: Float, height: Float): w1.ModifierChain = modifier.rec("size", width, height)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun i(modifier: q_2, min: Any, max: Any, mask: Int): w1.ModifierChain = i(modifier, androidx.compose.ui.unit.looseDp(min), androidx.compose.ui.unit.looseDp(max), mask)
    @JvmStatic fun i(modifier: q_2, min: Float, max: Float, mask: Int): w1.ModifierChain = modifier.rec("heightIn", def(mask, 1, min), def(mask, 2, max))
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun s(modifier: q_2, min: Any, max: Any, mask: Int): w1.ModifierChain = s(modifier, androidx.compose.ui.unit.looseDp(min), androidx.compose.ui.unit.looseDp(max), mask)
    @JvmStatic fun s(modifier: q_2, min: Float, max: Float, mask: Int): w1.ModifierChain = modifier.rec("widthIn", def(mask, 1, min), def(mask, 2, max))
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun r(modifier: q_2, min: Any, max: Any, mask: Int): w1.ModifierChain = r(modifier, androidx.compose.ui.unit.looseDp(min), androidx.compose.ui.unit.looseDp(max), mask)
    @JvmStatic fun r(modifier: q_2, min: Float, max: Float, mask: Int): w1.ModifierChain = modifier.rec("sizeIn", def(mask, 1, min), def(mask, 2, max))
    /** Both values given (no defaults mask). */
    @JvmStatic fun r(modifier: q_2, min: Any, max: Any): w1.ModifierChain = r(modifier, min, max, 0)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun l(modifier: q_2, minWidth: Any, minHeight: Any, maxWidth: Any, maxHeight: Any, mask: Int): w1.ModifierChain = l(modifier, androidx.compose.ui.unit.looseDp(minWidth), androidx.compose.ui.unit.looseDp(minHeight), androidx.compose.ui.unit.looseDp(maxWidth), androidx.compose.ui.unit.looseDp(maxHeight), mask)
    @JvmStatic fun l(modifier: q_2, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int): w1.ModifierChain =
        modifier.rec("sizeIn", def(mask, 1, minWidth), def(mask, 2, minHeight), def(mask, 4, maxWidth), def(mask, 8, maxHeight))
}

object SizeKt {
    @JvmField val FillWholeMaxSize = b_2.c
    @JvmField val c = b_2.c
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun fillMaxWidth(modifier: q_2, fraction: Any): w1.ModifierChain = fillMaxWidth(modifier, androidx.compose.ui.unit.looseDp(fraction))
    @JvmStatic fun fillMaxWidth(modifier: q_2, fraction: Float): w1.ModifierChain = b_2.f(modifier, fraction)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun size(modifier: q_2, size: Any): w1.ModifierChain = size(modifier, androidx.compose.ui.unit.looseDp(size))
    @JvmStatic fun size(modifier: q_2, size: Float): w1.ModifierChain = b_2.n(modifier, size)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun width(modifier: q_2, width: Any): w1.ModifierChain = width(modifier, androidx.compose.ui.unit.looseDp(width))
    @JvmStatic fun width(modifier: q_2, width: Float): w1.ModifierChain = b_2.q(modifier, width)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun c(modifier: q_2, fraction: Any): w1.ModifierChain = c(modifier, androidx.compose.ui.unit.looseDp(fraction))
    @JvmStatic fun c(modifier: q_2, fraction: Float): w1.ModifierChain = b_2.c(modifier, fraction)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun f(modifier: q_2, fraction: Any): w1.ModifierChain = f(modifier, androidx.compose.ui.unit.looseDp(fraction))
    @JvmStatic fun f(modifier: q_2, fraction: Float): w1.ModifierChain = b_2.f(modifier, fraction)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun n(modifier: q_2, size: Any): w1.ModifierChain = n(modifier, androidx.compose.ui.unit.looseDp(size))
    @JvmStatic fun n(modifier: q_2, size: Float): w1.ModifierChain = b_2.n(modifier, size)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun q(modifier: q_2, width: Any): w1.ModifierChain = q(modifier, androidx.compose.ui.unit.looseDp(width))
    @JvmStatic fun q(modifier: q_2, width: Float): w1.ModifierChain = b_2.q(modifier, width)
}
