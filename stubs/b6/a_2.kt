// Stand-in for the UI toolkit (Compose ui-graphics Brush.horizontalGradient in compiled form, shortened name b6.a_2.n;
// m a content box, LambdaDispatcher kind 6),
// written for this project: a left-to-right gradient over the colours.
package b6

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object a_2 {
    /** j(json, reader, buffer): the json lexer over a reader (kotlinx.serialization's ReaderJsonLexer, merged here). */
    @JvmStatic fun j(json: jd.d_2, reader: io.sentry.internal.debugmeta.c_2, buffer: CharArray) = kd.ReaderLexer(json, reader, buffer)
    /** The markdown renderer's table row in compiled form: its label in [style] (the node, container and slot lambdas are passed on unused). */
    @JvmStatic fun f(label: String, node: td.a_2, style: h3.t0_2, container: g8.c_2, extras: Function6<*, *, *, *, *, *, *>,
                     right: Function6<*, *, *, *, *, *, *>, composer: g1.n_2, changed: Int) {
        androidx.compose.runtime.internal.invokeComposable({ androidx.tv.material3.Text(label) }, composer, changed)
    }
    /** LambdaDispatcher kind 6's content in [modifier] (the stand-in draws nothing of it). */
    @JvmStatic fun m(content: n9.l, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        androidx.compose.runtime.internal.invokeComposable({ androidx.compose.foundation.layout.Box(modifier) }, composer, changed)
    }
    @JvmStatic fun n(colors: List<Color>): d2.w_2 = Brush.horizontalGradient(colors)
    /** Haze's tint scrim in compiled form: the tint's colour over [size] at [offset] ([mask] is kept by the node only). */
    @JvmStatic fun v(scope: DrawScope, tint: bc.u_2, mask: Any?, offset: Long, size: Long) = DrawScope.drawRect(scope, tint.color, offset, size)
}
