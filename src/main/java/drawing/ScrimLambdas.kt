package drawing

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A poster card's bottom scrims: kinds 21, 23 and 25 are the offscreen layer, the others draw the content
 *  with a transparent-to-black gradient over it. */
class ScrimLambdas(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        if (kind == 21 || kind == 23 || kind == 25) {
            (scope as d2.v0_2).h(1)
            return
        }
        val draw = scope as w2.l0_2
        draw.a()
        draw.drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))))
    }
}
