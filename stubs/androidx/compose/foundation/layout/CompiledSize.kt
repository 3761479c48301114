// Stand-in for the UI toolkit (Jetpack Compose foundation-layout size modifiers, compiled-form
// names), written for this project. androidx.compose.foundation.layout.b_2 and SizeKt are the names
// the compiled-form callers use: f fillMaxWidth, c fillMaxHeight (field c: fillMaxSize), h height,
// q width, n size, o size(w, h), i heightIn, s widthIn, r/l sizeIn. Dp values arrive as raw floats;
// the modifiers only record their values.
package androidx.compose.foundation.layout

import androidx.compose.ui.InspectableModifier
import w1.q_2

private fun q_2.rec(name: String, vararg args: Any?): q_2 = this then InspectableModifier(name, args.toList())
private fun def(mask: Int, bit: Int, v: Float) = if (mask and bit != 0) Float.NaN else v

/** The whole-size fill element. */
class FillElement(val direction: String, val fraction: Float) : q_2.Element {
    override fun toString() = "fill$direction($fraction)"
}

object b_2 {
    @JvmField val c = FillElement("Both", 1f)
    @JvmStatic fun f(modifier: q_2, fraction: Float): q_2 = modifier.rec("fillMaxWidth", fraction)
    @JvmStatic fun f(modifier: q_2, fraction: Float, mask: Int): q_2 = f(modifier, if (mask and 1 != 0) 1f else fraction)
    @JvmStatic fun c(modifier: q_2, fraction: Float): q_2 = modifier.rec("fillMaxHeight", fraction)
    @JvmStatic fun h(modifier: q_2, height: Float): q_2 = modifier.rec("height", height)
    @JvmStatic fun q(modifier: q_2, width: Float): q_2 = modifier.rec("width", width)
    @JvmStatic fun n(modifier: q_2, size: Float): q_2 = modifier.rec("size", size, size)
    @JvmStatic fun o(modifier: q_2, width: Float, height: Float): q_2 = modifier.rec("size", width, height)
    @JvmStatic fun i(modifier: q_2, min: Float, max: Float, mask: Int): q_2 = modifier.rec("heightIn", def(mask, 1, min), def(mask, 2, max))
    @JvmStatic fun s(modifier: q_2, min: Float, max: Float, mask: Int): q_2 = modifier.rec("widthIn", def(mask, 1, min), def(mask, 2, max))
    @JvmStatic fun r(modifier: q_2, min: Float, max: Float, mask: Int): q_2 = modifier.rec("sizeIn", def(mask, 1, min), def(mask, 2, max))
    @JvmStatic fun l(modifier: q_2, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int): q_2 =
        modifier.rec("sizeIn", def(mask, 1, minWidth), def(mask, 2, minHeight), def(mask, 4, maxWidth), def(mask, 8, maxHeight))
}

object SizeKt {
    @JvmField val FillWholeMaxSize = b_2.c
    @JvmField val c = b_2.c
    @JvmStatic fun fillMaxWidth(modifier: q_2, fraction: Float): q_2 = b_2.f(modifier, fraction)
    @JvmStatic fun size(modifier: q_2, size: Float): q_2 = b_2.n(modifier, size)
    @JvmStatic fun width(modifier: q_2, width: Float): q_2 = b_2.q(modifier, width)
    @JvmStatic fun c(modifier: q_2, fraction: Float): q_2 = b_2.c(modifier, fraction)
    @JvmStatic fun f(modifier: q_2, fraction: Float): q_2 = b_2.f(modifier, fraction)
    @JvmStatic fun n(modifier: q_2, size: Float): q_2 = b_2.n(modifier, size)
    @JvmStatic fun q(modifier: q_2, width: Float): q_2 = b_2.q(modifier, width)
}
