// Stand-in for the UI toolkit (Jetpack Compose foundation background/border/focusable/image,
// compiled-form names), written for this project. y.l is the holder the compiled-form callers use:
// g background(color), f background(brush), a BorderStroke(color, width), j border(width, color, shape),
// k border(width, brush, shape), o focusable, m focusGroup, s verticalScroll, c Image(painter),
// d Image(bitmap). Colours arrive as raw longs and dp values as raw floats.
package y

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.FocusableElement
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.focus.FocusGroupElement
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.Dp
import d2.a0_2
import w1.q_2

object l {
    /** rememberScrollState(composer). */
    @JvmStatic fun r(composer: androidx.compose.runtime.internal.SlotComposer): y.j2_2 = foundation.BackgroundKt.rememberScrollState(composer)

    private fun q_2.rec(name: String, vararg args: Any?): w1.ModifierChain = this then InspectableModifier(name, args.toList())

    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun g(modifier: q_2, color: Any, shape: Shape): w1.ModifierChain = g(modifier, androidx.compose.ui.unit.looseColor(color), shape)
    @JvmStatic fun g(modifier: q_2, color: Long, shape: Shape): w1.ModifierChain = modifier.rec("background", a0_2(color), shape)
    /** A null brush (callers cast a nullable state value) adds nothing. */
    @JvmStatic fun f(modifier: q_2, brush: d2.w_2?, shape: Shape?, mask: Int): w1.ModifierChain =
        if (brush == null) w1.chain(modifier) else modifier.rec("background", brush as Brush, shape ?: RectangleShape)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun a(color: Any, width: Any): BorderStroke = a(androidx.compose.ui.unit.looseColor(color), androidx.compose.ui.unit.looseDp(width))
    @JvmStatic fun a(color: Long, width: Float): BorderStroke = BorderStroke(Dp(width), d2.a1(color))
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun j(modifier: q_2, width: Any, color: Any, shape: Shape): w1.ModifierChain = j(modifier, androidx.compose.ui.unit.looseDp(width), androidx.compose.ui.unit.looseColor(color), shape)
    @JvmStatic fun j(modifier: q_2, width: Float, color: Long, shape: Shape): w1.ModifierChain = modifier.rec("border", BorderStroke(Dp(width), d2.a1(color)), shape)
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun k(modifier: q_2, width: Any, brush: d2.w_2, shape: Shape): w1.ModifierChain = k(modifier, androidx.compose.ui.unit.looseDp(width), brush, shape)
    @JvmStatic fun k(modifier: q_2, width: Float, brush: d2.w_2, shape: Shape): w1.ModifierChain = modifier.rec("border", BorderStroke(Dp(width), brush as Brush), shape)
    @JvmStatic fun o(modifier: q_2, enabled: Boolean, interactionSource: MutableInteractionSource?, mask: Int): w1.ModifierChain =
        modifier.then(FocusableElement(if (mask and 1 != 0) true else enabled, interactionSource))
    @JvmStatic fun m(modifier: q_2): w1.ModifierChain = modifier.then(FocusGroupElement())
    @JvmStatic fun s(modifier: q_2, state: Any?, enabled: Boolean): w1.ModifierChain = modifier.rec("verticalScroll", state, enabled)
    /** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer, changed, default). */
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun c(painter: Any?, contentDescription: String?, modifier: q_2?, alignment: Any?, contentScale: Any?, alpha: Any, colorFilter: Any?, composer: Any?, changed: Int, default: Int) = c(painter, contentDescription, modifier, alignment, contentScale, androidx.compose.ui.unit.looseDp(alpha), colorFilter, composer, changed, default)
    @JvmStatic fun c(painter: Any?, contentDescription: String?, modifier: q_2?, alignment: Any?, contentScale: Any?, alpha: Float,
                     colorFilter: Any?, composer: Any?, changed: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).rec("image", painter, contentDescription)) {}
    }
    /** Image(bitmap, contentDescription, modifier, composer, changed, default). */
    @JvmStatic fun d(bitmap: ImageBitmap?, contentDescription: String?, modifier: q_2?, composer: Any?, changed: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).rec("image", bitmap, contentDescription)) {}
    }
}
