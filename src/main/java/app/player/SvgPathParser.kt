package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier

/** An SVG path to draw. */
class SvgPathSpec(val pathData: String)

/** Draws an SVG path spec in compiled form: a box in [modifier] (the stand-in draws nothing). Restart: [RecomposeAction]. */
object SvgPathParser {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun compose(spec: SvgPathSpec, modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x5f3a91c2)
        invokeComposable({ Box(modifier ?: Modifier) }, composer, changed)
        composer.endRestartGroup()?.updateScope(RecomposeAction(spec, modifier, changed, 0) as Function2<CompositionComposer, Int, Unit>)
    }
}
