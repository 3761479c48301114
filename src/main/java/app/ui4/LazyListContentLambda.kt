/*
 * Serves two lambda bodies chosen by caseIndex. Case 0 draws over a drawing scope with the
 * optional brush. Every other case adds six item blocks to the receiver in call order, all built
 * from the same brush, with the color used only by the third.
 */
package app.ui4

import androidx.compose.ui.graphics.drawscope.DrawScope

// Case 0 draws the content and then the brush over the given size; any other case fills a LazyColumn.
class LazyListContentLambda(
    brush: d2.l0_2?,
    val color: Long,
    val caseIndex: Int,
) : Function1<Any?, Unit> {
    val brush: d2.w_2? = brush

    override fun invoke(o: Any?) {
        when (caseIndex) {
            0 -> {
                val l = o as w2.l0_2
                l.a()
                val b = brush
                if (b != null) {
                    DrawScope.w0(l, b, 0L, color, 0.0f, null, null, 0, 122)
                }
            }
            else -> {
                // This path needs a brush: casting a null brush to the non-null d2.l0_2 throws,
                // while case 0 just skips drawing when it is null.
                val b = brush as d2.l0_2
                val h = o as g0.h_2
                g0.h_2.p(h, null, q1.s_2(815611927, ColumnItemContent(b, 0), true), 3)
                g0.h_2.p(h, null, q1.s_2(-1155558130, ColumnItemContent(b, 1), true), 3)
                g0.h_2.p(h, null, q1.s_2(99223887, ColorItemContent(color, b), true), 3)
                g0.h_2.p(h, null, q1.s_2(1354005904, ColumnItemContent(b, 2), true), 3)
                g0.h_2.p(h, null, q1.s_2(-1686179375, ColumnItemContent(b, 3), true), 3)
                g0.h_2.p(h, null, q1.s_2(-431397358, ColumnItemContent(b, 4), true), 3)
            }
        }
    }
}
