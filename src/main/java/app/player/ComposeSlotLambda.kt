/*
 * One slot body with three variants chosen by caseId. Case 0 draws an optional buffered bar and
 * then a played bar, each as wide as its state value times the scope's width. Case 1 draws an
 * image vector when one is given and a painter otherwise. Any other caseId forwards content, a
 * text style and padding to x5.r_2.a. The three fields are untyped and are cast back to each
 * case's own types inside invoke, so a caller must pass values that match its caseId or the casts
 * throw.
 */
package app.player

import androidx.compose.foundation.layout.b_2
import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorScheme
import app.design.tokens.LayoutTokens

class ComposeSlotLambda(
    @JvmField val sizeState: Any?,
    @JvmField val progressState: Any?,
    @JvmField val modifierState: Any?,
    @JvmField val caseId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes caseId at 2, so invoke always takes the else branch; the parameter types match the
     * casts made there.
     */
    constructor(sizeState: q1.s_2?, progressState: h3.t0_2?, modifierState: e0.n1_2?) : this(sizeState, progressState, modifierState, 2) {
        val defaultValue = x5.f0_2.a
    }

    /**
     * p1 is the scope (read only by case 0), p2 the composer and p3 the changed bits; every case
     * returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = w1.n_2.b
        when (caseId) {
            0 -> {
                val brush = sizeState as d2.w_2?
                val bufferedState = progressState as g1.d3_2<*>
                val playedState = modifierState as g1.d3_2<*>
                val scope = p1 as e0.x_2
                val composer = p2 as g1.n_2
                var changed = p3 as Int
                // When bits 2 and 4 of changed are both clear, bit 4 is set if
                // composerImpl.f(scope) returns true, and bit 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as g1.k0_2).f(scope)) 4 else 2
                }
                val composerImpl = composer as g1.k0_2
                // The second argument is false only when changed masked with 0x13 equals 18:
                // changed 18 gives false, while 22 gives true. Cases 1 and 2 test mask 0x11
                // against 16 instead.
                if (composerImpl.U(changed and 1, (changed and 0x13) != 18)) {
                    // A state value of 0.4 with totalWidth 300 gives a bar width of 120.
                    val totalWidth = scope.b()
                    // The buffered bar is drawn only for a positive value; each branch pairs d0
                    // with its own key and closes with p(false).
                    if ((bufferedState.value as Number).toFloat() > 0f) {
                        composerImpl.d0(1636707018)
                        // Buffered bar: width is the buffered fraction times totalWidth, shape is
                        // l0.g_2.b(3), and the fill is the theme accent from AppColorsLocal with
                        // 0.35 passed alongside it.
                        e0.q_2.a(
                            y.l.g(
                                a2.j_2.b(
                                    b_2.q(
                                        b_2.c(modifier, 1.0f),
                                        (bufferedState.value as Number).toFloat() * totalWidth
                                    ),
                                    l0.g_2.b(3)
                                ),
                                d2.a0_2.b((composerImpl.j(AppColorsLocal.colors) as ColorScheme).accent, 0.35f),
                                d2.h0_2.b
                            ),
                            composer,
                            0
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1637008772)
                        composerImpl.p(false)
                    }
                    // The played bar is drawn on every pass that reaches here, with the same shape
                    // as the buffered bar, but sized from playedState and painted with brush.
                    e0.q_2.a(
                        y.l.f(
                            a2.j_2.b(
                                b_2.q(
                                    b_2.c(modifier, 1.0f),
                                    (playedState.value as Number).toFloat() * totalWidth
                                ),
                                l0.g_2.b(3)
                            ),
                            brush,
                            null,
                            6
                        ),
                        composer,
                        0
                    )
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                // Case 1 never reads p1; it uses only the composer and the changed bits.
                val imageVector = sizeState as i2.a_2?
                val contentDescription = progressState as String?
                val painter = modifierState as j2.e_2?
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    // A non-null imageVector takes priority and is sized by
                    // LayoutTokens.defaults.iconSize; otherwise painter is drawn at a fixed size
                    // of 28.
                    if (imageVector != null) {
                        composerImpl.d0(-743493059)
                        x5.l0_2.a(imageVector, contentDescription, b_2.n(modifier, LayoutTokens.defaults.iconSize), 0L, composer, 8, 8)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-743286320)
                        x5.l0_2.b(painter, contentDescription, b_2.n(modifier, 28f), 0L, composer, 384, 8)
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // The default case passes content, textStyle and contentPadding to x5.r_2.a
                // unchanged.
                val content = sizeState as q1.s_2?
                val textStyle = progressState as h3.t0_2?
                val defaultValue = x5.f0_2.a
                val contentPadding = modifierState as e0.n1_2?
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    x5.r_2.a(content, textStyle, contentPadding, composer, 0)
                } else {
                    composerImpl.X()
                }
            }
        }
        return Unit
    }
}
