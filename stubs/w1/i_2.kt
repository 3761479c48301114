// Stand-in for the UI toolkit (Jetpack Compose ui BiasAlignment), written for this project.
// w1.i_2 (BiasAlignment), w1.h_2 (its Vertical) and w1.g_2 (its Horizontal) are the names the
// compiled-form callers use; w1.b_2 holds the Alignment constants under their shortened names.
package w1

import androidx.compose.ui.materialize

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

data class i_2(@JvmField val horizontalBias: Float, @JvmField val verticalBias: Float) : Alignment {
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
        val cx = (space.width - size.width) / 2f
        val cy = (space.height - size.height) / 2f
        val bias = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -horizontalBias
        return IntOffset(Math.round(cx * (1 + bias)), Math.round(cy * (1 + verticalBias)))
    }
}

data class g_2(@JvmField val bias: Float) : e_2 {
    override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
        val b = if (layoutDirection == LayoutDirection.Ltr) bias else -bias
        return Math.round((space - size) / 2f * (1 + b))
    }
    /** The bias under its compiled-form name. */
    val a: Float get() = bias
}

data class h_2(@JvmField val bias: Float) : Alignment.Vertical, ui.AlignmentKey {
    override fun align(size: Int, space: Int): Int = Math.round((space - size) / 2f * (1 + bias))
}

/** Alignment constants: a TopStart, b TopCenter, c TopEnd, d CenterStart, e Center, f CenterEnd,
 *  g BottomStart, h BottomCenter, i BottomEnd, j Top, k CenterVertically, l Bottom, m Start,
 *  n CenterHorizontally, o End (the same objects as Alignment's companion values). */
object b_2 {
    @JvmField val a = Alignment.TopStart as i_2
    @JvmField val b = Alignment.TopCenter as i_2
    @JvmField val c = Alignment.TopEnd as i_2
    @JvmField val d = Alignment.CenterStart as i_2
    @JvmField val e = Alignment.Center as i_2
    @JvmField val f = Alignment.CenterEnd as i_2
    @JvmField val g = Alignment.BottomStart as i_2
    @JvmField val h = Alignment.BottomCenter as i_2
    @JvmField val i = Alignment.BottomEnd as i_2
    @JvmField val j = Alignment.Top as h_2
    @JvmField val k = Alignment.CenterVertically as h_2
    @JvmField val l = Alignment.Bottom as h_2
    @JvmField val m = Alignment.Start as g_2
    @JvmField val n = Alignment.CenterHorizontally as g_2
    @JvmField val o = Alignment.End as g_2
}

/** Modifier helpers the compiled-form callers use: c(composer, modifier) materializes a chain. */
object a_2 {
    /** The alignment some callers read as a (Alignment.TopEnd, where an indicator pill sits in its box). */
    @JvmField val a = androidx.compose.ui.Alignment.TopEnd as i_2
    /** a(modifier, element): modifier.then(element). */
    @JvmStatic fun a(modifier: q_2, element: q_2): ModifierChain = modifier.then(element)
    @JvmStatic fun c(composer: Any?, modifier: q_2): ModifierChain = chain(modifier.materialize())
    /** d(modifier, zIndex). */
    @JvmStatic fun d(modifier: q_2, zIndex: Float): w1.ModifierChain = modifier.then(androidx.compose.ui.InspectableModifier("zIndex", listOf(zIndex)))
}
