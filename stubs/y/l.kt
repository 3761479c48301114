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
    private fun q_2.rec(name: String, vararg args: Any?): q_2 = this then InspectableModifier(name, args.toList())

    @JvmStatic fun g(modifier: q_2, color: Long, shape: Shape): q_2 = modifier.rec("background", a0_2(color), shape)
    @JvmStatic fun f(modifier: q_2, brush: d2.w_2, shape: Shape?, mask: Int): q_2 = modifier.rec("background", brush as Brush, shape ?: RectangleShape)
    @JvmStatic fun a(color: Long, width: Float): BorderStroke = BorderStroke(Dp(width), d2.a1(color))
    @JvmStatic fun j(modifier: q_2, width: Float, color: Long, shape: Shape): q_2 = modifier.rec("border", BorderStroke(Dp(width), d2.a1(color)), shape)
    @JvmStatic fun k(modifier: q_2, width: Float, brush: d2.w_2, shape: Shape): q_2 = modifier.rec("border", BorderStroke(Dp(width), brush as Brush), shape)
    @JvmStatic fun o(modifier: q_2, enabled: Boolean, interactionSource: MutableInteractionSource?, mask: Int): q_2 =
        modifier.then(FocusableElement(if (mask and 1 != 0) true else enabled, interactionSource))
    @JvmStatic fun m(modifier: q_2): q_2 = modifier.then(FocusGroupElement())
    @JvmStatic fun s(modifier: q_2, state: Any?, enabled: Boolean): q_2 = modifier.rec("verticalScroll", state, enabled)
    /** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer, changed, default). */
    @JvmStatic fun c(painter: Any?, contentDescription: String?, modifier: q_2?, alignment: Any?, contentScale: Any?, alpha: Float,
                     colorFilter: Any?, composer: Any?, changed: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).rec("image", painter, contentDescription)) {}
    }
    /** Image(bitmap, contentDescription, modifier, composer, changed, default). */
    @JvmStatic fun d(bitmap: ImageBitmap?, contentDescription: String?, modifier: q_2?, composer: Any?, changed: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).rec("image", bitmap, contentDescription)) {}
    }
}
