/*
 * Renders a millisecond offset as a text label in one of two formats picked by branch. Branch 0
 * shows signed seconds with three decimals, and every other branch shows signed whole
 * milliseconds. Each branch calls X instead of drawing when U returns false. The two branches also
 * differ in the style field they read and in the number passed to d2.a0_2.b.
 */
package app.player

import java.util.Locale

class OffsetLabelLambda(
    val offsetMs: Int,
    val branch: Int,
) : (g1.n_2, Int) -> Unit {
    override fun invoke(composer: g1.n_2, changed: Int) {
        val composerImpl = composer as g1.k0_2
        when (branch) {
            0 -> {
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // Locale.US fixes the decimal point regardless of device locale, and %+ always
                    // prints a sign. For example, 1500 becomes "+1.500s" and -250 becomes
                    // "-0.250s".
                    val value = String.format(Locale.US, "%+.3fs", offsetMs / 1000f)
                    val style = (composerImpl.j(x5.k2_2.a) as x5.j2_2).g
                    x5.i2_2.b(
                        value, null, d2.a0_2.b(d2.a0_2.d, 0.95f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, style, composer, 384, 0, 65530,
                    )
                } else {
                    composerImpl.X()
                }
            }

            else -> {
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val value =
                        when {
                            // Only positives need an explicit plus, because a negative Int already
                            // prints its minus sign. For example, 250 gives "+250ms" and -40 gives
                            // "-40ms".
                            offsetMs > 0 -> "+${offsetMs}ms"
                            offsetMs < 0 -> "${offsetMs}ms"
                            else -> "0ms"
                        }
                    val style = (composerImpl.j(x5.k2_2.a) as x5.j2_2).k
                    x5.i2_2.b(
                        value, null, d2.a0_2.b(d2.a0_2.d, 0.7f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, style, composer, 384, 0, 65530,
                    )
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
