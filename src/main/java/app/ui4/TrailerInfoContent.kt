/*
 * Composes a placeholder card as a Function4 whose third argument is the composer and fourth a
 * flag word, building the card only when U allows it and calling X() otherwise. The card is two
 * nested layout nodes set up by the same sequence of composer calls. The outer node has a fixed
 * width and a background modifier derived from seekPosition. A header block comes next, followed
 * by the inner padded node holding two bars. shape is the only paint source, used for the header
 * and both bars.
 */
package app.ui4

import app.design.tokens.LayoutTokens
import app.design.tokens.RadiusDefaults

/** Card with a header block and two bars, all drawn with [shape]. */
class TrailerInfoContent(
    val seekPosition: Long,
    val shape: d2.l0_2
) : Function4<g0.b_2, Int, g1.n_2, Int, Unit> {
    override operator fun invoke(
        columnScope: g0.b_2,
        count: Int,
        composer: g1.n_2,
        modifier: Int
    ) {
        // 0x81 tests bits 0 and 7 of modifier; shouldCompose is false only when bit 7 is set and
        // bit 0 is clear, e.g. 128 gives false while 0 or 129 give true.
        val shouldCompose = (modifier and 0x81) != 128
        val composerImpl = composer as g1.k0_2
        // When U returns false, the else branch calls X() and nothing below is built.
        if (composerImpl.U(modifier and 1, shouldCompose)) {
            val baseModifier = w1.n_2.b
            // 280f and the md radius apply only to the card; the header and padding below start
            // again from baseModifier.
            val cardModifier = a2.j_2.b(
                androidx.compose.foundation.layout.b_2.q(baseModifier, 280f),
                l0.g_2.b(RadiusDefaults.defaultRadius.md)
            )
            val backgroundModifier = y.l.g(cardModifier, seekPosition, d2.h0_2.b)
            val arrangement = e0.i_2.c
            val alignment = w1.b_2.m
            val outerPolicy = e0.y_2.a(arrangement, alignment, composer, 0)
            val outerHash = composerImpl.T.hashCode()
            val outerLocals = composerImpl.l()
            val outerModifier = w1.a_2.c(composer, backgroundModifier)
            val nodeFactory = w2.i_2.b
            // k(nodeFactory) runs when S is true and r0() otherwise; the H calls then pass
            // outerPolicy, outerLocals and outerHash, then C, then outerModifier, in that order.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = w2.i_2.f
            g1.h_2.H(composer, outerPolicy, setMeasurePolicy)
            val setLocalMap = w2.i_2.e
            g1.h_2.H(composer, outerLocals, setLocalMap)
            val setKeyHash = w2.i_2.g
            g1.h_2.H(composer, outerHash, setKeyHash)
            val updateKeyHash = w2.i_2.h
            g1.h_2.C(composer, updateKeyHash)
            val setModifier = w2.i_2.d
            g1.h_2.H(composer, outerModifier, setModifier)

            // Header block with rounded top corners.
            val headerModifier = androidx.compose.foundation.layout.b_2.h(
                androidx.compose.foundation.layout.b_2.f(baseModifier, 1.0f),
                158f
            )
            // tokens.md.value serves as the header corner radius, the column padding and the
            // second bar's height, while tokens.sm.value is passed between the two bars.
            val tokens = LayoutTokens.defaults
            val cornerRadius = tokens.md.value
            // Only the first two corner arguments get cornerRadius; the last two are 0.0f.
            val headerClip = a2.j_2.b(
                headerModifier,
                l0.g_2.c(cornerRadius, cornerRadius, 0.0f, 0.0f, 12)
            )
            val brush = this.shape
            e0.q_2.a(y.l.f(headerClip, brush, null, 6), composer, 0)

            // Padded column holding the two bars.
            val paddedModifier = e0.b_2.u(baseModifier, tokens.md.value)
            val innerPolicy = e0.y_2.a(arrangement, alignment, composer, 0)
            val innerHash = composerImpl.T.hashCode()
            val innerLocals = composerImpl.l()
            val innerModifier = w1.a_2.c(composer, paddedModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, innerPolicy, setMeasurePolicy)
            g1.h_2.H(composer, innerLocals, setLocalMap)
            // A single m0.e1_2.x call takes innerHash with both setKeyHash and updateKeyHash,
            // where the outer node used a separate H and C.
            m0.e1_2.x(innerHash, composer, setKeyHash, composer, updateKeyHash)
            g1.h_2.H(composer, innerModifier, setModifier)
            // Both bars share this 10f radius and the brush; only their sizes and the final ints
            // (3126, 3078) differ.
            val barCornerRadius = 10f
            SharedHelpers.skeletonBar(160f, 14f, brush, barCornerRadius, composer, 3126)
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(baseModifier, tokens.sm.value))
            SharedHelpers.skeletonBar(120f, tokens.md.value, brush, barCornerRadius, composer, 3078)
            // Two p(true) calls, one for each of the two node sequences started above; dropping
            // either leaves one sequence without its closing call.
            composerImpl.p(true)
            composerImpl.p(true)
        } else {
            composerImpl.X()
        }
    }
}
