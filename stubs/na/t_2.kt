// Stand-in for the UI toolkit's shortened text composable na.t_2 in compiled form (text, modifier, colour, font
// size, weight, then values no caller here sets, composer, changed, default): a text node, as x5.i2_2.b makes.
package na

import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record

object t_2 {
    @JvmStatic
    fun f(text: String, modifier: w1.q_2?, color: Any, fontSize: Long, fontWeight: Any?, i: Int, o: Any?, b: Boolean,
          composer: g1.n_2, changed: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).record("text", text)) {}
    }
}
