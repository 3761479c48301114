// Stand-in for the UI toolkit (an R8 outline of a compiled-form layout's node update, under the shortened
// class z.f_2), written for this project: c(keyHash, composer, setter, composer, block) sets the node's
// composite key hash and applies the node block, like m0.e1_2.x; a(x, y) starts an icon path at a point.
package z

import androidx.compose.runtime.internal.SlotComposer

object f_2 {
    /** A new icon path (io.sentry.d2_2) that starts with a move to ([x], [y]). */
    @JvmStatic fun a(x: Float, y: Float): io.sentry.d2_2 = io.sentry.d2_2(1).also { it.o(x, y) }

    @JvmStatic fun c(compositeKeyHash: Any?, composer: SlotComposer, setter: w2.g_2, composer2: SlotComposer, block: w2.d_2) =
        m0.e1_2.x(compositeKeyHash, composer, setter, composer2, block)
}
