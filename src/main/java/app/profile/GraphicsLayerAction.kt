/*
 * Applies one of several fixed graphics adjustments, chosen by kind, using the captured amount.
 * Most kinds cast the argument to a v0_2 scope or an i_2 state, call its setters and return Unit.
 * Kinds 6 and 9 instead return a k_2 built from two 32-bit values packed into one Long. If the
 * argument has the wrong type, the cast throws ClassCastException.
 */
package app.profile

import app.design.tokens.ElevationDefaults
import app.design.tokens.LayoutTokens
import haze.i_2
import haze.m_2
import d2.h0_2
import d2.v0_2
import kotlin.math.roundToInt
import t3.c_2
import t3.k_2

public class GraphicsLayerAction(
    private val amount: Float,
    private val kind: Int,
) : Function1<Any?, Any> {
    public override fun invoke(p1: Any?): Any {
        val value = amount
        when (kind) {
            0 -> {
                val scope = p1 as v0_2
                scope.r(value)
                scope.t(value)
                return Unit
            }

            // Kinds 1 and 2 are complementary: kind 2 subtracts 180 from the amount, and the b
            // flags flip at 90. For example, amount 120 gives b(0f) in kind 1, and o(-60f) with
            // b(1f) in kind 2. At exactly 90, only kind 1 gets 1f.
            1 -> {
                val scope = p1 as v0_2
                scope.o(value)
                scope.e(scope.y.density * 18f)
                scope.b(if (value <= 90f) 1f else 0f)
                return Unit
            }

            2 -> {
                val scope = p1 as v0_2
                scope.o(value - 180f)
                scope.e(scope.y.density * 18f)
                scope.b(if (value > 90f) 1f else 0f)
                return Unit
            }

            3 -> {
                val state = p1 as i_2
                state.a1(value)
                state.e1(0.04f)
                state.b1(m_2())
                return Unit
            }

            4 -> {
                val scope = p1 as v0_2
                scope.b(value)
                return Unit
            }

            5 -> {
                val scope = p1 as v0_2
                scope.b(value)
                return Unit
            }

            // The low half is masked with 0xffffffffL so that a negative y, sign-extended by
            // toLong, cannot overwrite the x bits.
            6 -> {
                val scope = p1 as c_2
                // x goes into the high 32 bits, y into the low 32 bits.
                return k_2(
                    (scope.H(LayoutTokens.defaults.spacing - LayoutTokens.defaults.inset).toLong() shl 32) or
                        (scope.H(LayoutTokens.defaults.spacing + value).toLong() and 0xffffffffL),
                )
            }

            7 -> {
                val scope = p1 as v0_2
                scope.b(value)
                // Amount 0 gives scale 0.97, amount 0.5 gives 0.985, and amount 1 gives 1.0.
                val scale = 0.97f + (value * 0.03f)
                scope.r(scale)
                scope.t(scale)
                scope.z(h0_2.i(0f, 0f))
                return Unit
            }

            8 -> {
                val state = p1 as i_2
                // Unlike kind 3, both values scale with the amount, so amount 0 yields 0 for each.
                state.a1(ElevationDefaults.elevation.blurPanel * value)
                state.e1(0.04f * value)
                state.b1(m_2())
                return Unit
            }

            // This kind ignores p1. For example, amount 2.6 rounds to 3, which gives 3L shl 32.
            9 -> {
                // x goes into the high 32 bits, y stays 0.
                return k_2(value.roundToInt().toLong() shl 32)
            }

            10 -> {
                val scope = p1 as v0_2
                scope.b(value)
                scope.h(1)
                return Unit
            }

            else -> {
                val scope = p1 as v0_2
                scope.b(value)
                scope.h(1)
                return Unit
            }
        }
    }
}
