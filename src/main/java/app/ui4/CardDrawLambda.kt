package app.ui4

import androidx.compose.ui.graphics.drawscope.DrawScope

// Shared body of several lambdas, picked by caseIndex: draws the brush behind the content
// or adds a row of items to a LazyRow.
class CardDrawLambda(
    val painter: d2.l0_2,
    val caseIndex: Int,
) : Function1<Any?, Unit> {
    /** A gradient brush ([androidx.compose.ui.graphics.LinearGradient], as io.sentry.util.h_2 makes it) in its compiled form. */
    constructor(brush: d2.w_2, caseIndex: Int) : this((brush as androidx.compose.ui.graphics.LinearGradient).let {
        d2.l0_2(it.start.packed(), it.end.packed(), it.stops, it.colors)
    }, caseIndex)

    override fun invoke(o: Any?) {
        when (caseIndex) {
            // Cases 0 to 4 and any unlisted index share one draw path. Here o must be a DrawScope,
            // or the cast throws ClassCastException.
            0, 1, 2, 3, 4 -> {
                val d = o as DrawScope
                DrawScope.w0(d, painter, 0L, 0L, 0.0f, null, null, 0, 126)
            }
            // Cases 5 to 7 expect a g0.h_2. Each passes its own caseIndex and a different
            // PosterUrlBuilder variant (1, 2 and 0).
            5 -> {
                val h = o as g0.h_2
                g0.h_2.r(
                    h,
                    5,
                    null,
                    q1.s_2(-1872195494, PosterUrlBuilder(painter, 1), true),
                    6,
                )
            }
            6 -> {
                val h = o as g0.h_2
                g0.h_2.r(
                    h,
                    6,
                    null,
                    q1.s_2(-2009093466, PosterUrlBuilder(painter, 2), true),
                    6,
                )
            }
            7 -> {
                val h = o as g0.h_2
                g0.h_2.r(
                    h,
                    7,
                    null,
                    q1.s_2(-566388991, PosterUrlBuilder(painter, 0), true),
                    6,
                )
            }
            else -> {
                val d = o as DrawScope
                DrawScope.w0(d, painter, 0L, 0L, 0.0f, null, null, 0, 126)
            }
        }
    }
}

private fun androidx.compose.ui.geometry.Offset.packed(): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
