/*
 * Draws the body of an action button as a callable that takes a scope, a composer and an Int of
 * change flags; the scope is never read. Both branches cast the composer to g1.k0_2 and test the
 * flags before emitting anything. Design 0 makes one x5.l0_2.a call with the painter and label.
 * Every other design builds a row with the LayoutTokens icon spacing, then places the painter and
 * the label, wrapped by LabelContent, inside it.
 */
package app.ui.detail

import app.player.LabelContent
import app.design.tokens.LayoutTokens
import app.ui.theme.MotionTokens
import coil3.compose.AsyncImagePainter

/**
 * Content of an action button: the icon alone (design 0) or the icon in a row
 * followed by a label that fades in and out.
 */
class ButtonContent(
    val painter: AsyncImagePainter,
    val label: String?,
    val designIndex: Int,
) : (Any, g1.n_2?, Int) -> Unit {
    override fun invoke(scope: Any, composer: g1.n_2?, changed: Int) {
        val baseModifier = w1.n_2.b
        when (designIndex) {
            0 -> {
                val composerImpl = composer as g1.k0_2
                // The second argument to U reads only bits 0 and 4 of changed and is false only
                // when bit 4 is set and bit 0 is clear. For example, 16 gives false, while 17 or 0
                // give true.
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val iconModifier = androidx.compose.foundation.layout.b_2.n(baseModifier, 22)
                    x5.l0_2.a(painter, label, iconModifier, 0L, composer, 392, 8)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val arrangement = e0.i_2.g(LayoutTokens.spacing.iconSpacing)
                    val rowModifier = v.c0_2.a(
                        baseModifier,
                        w.d_2.n(180, 2, MotionTokens.spec.easing.standard),
                        null,
                        2
                    )
                    val measurePolicy = e0.u1_2.a(arrangement, w1.b_2.k, composer, 48)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, rowModifier)
                    val factory = w2.i_2.b
                    composerImpl.h0()
                    // Whichever of k and r0 runs, the same H and C calls follow, carrying the
                    // policy, local map, key hash and materialized modifier.
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    val iconModifier = androidx.compose.foundation.layout.b_2.n(baseModifier, 18)
                    // Null goes in the label position here, unlike design 0, since the label text
                    // is handed to LabelContent below.
                    x5.l0_2.a(painter, null, iconModifier, 0L, composer, 440, 8)
                    val text = label
                    // A null label still reaches LabelContent, with false as the first argument.
                    v.z_2.d(
                        text != null,
                        null,
                        v.q0_2.d(w.d_2.n(180, 6, null), 2),
                        v.q0_2.e(w.d_2.n(125, 6, null), 2),
                        null,
                        q1.x_2.d(765586342, LabelContent(text, 8), composer),
                        composer,
                        1600518
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
