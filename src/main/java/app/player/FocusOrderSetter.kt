/*
 * Applies one of several fixed focus-property assignments to a b2.s_2 receiver, chosen by mode and
 * flipped by first. In most modes first decides whether second goes to h or d. Modes 0 to 3 also
 * send the shared value b2.z_2.c to whichever of h and d did not get second. Mode 5 instead passes
 * first to c and passes second to a.
 */
package app.player

class FocusOrderSetter(
    val first: Boolean,
    val second: b2.z_2?,
    val mode: Int
) : Function1<b2.s_2, Unit> {
    override fun invoke(properties: b2.s_2) {
        val flag = first
        val target = second

        // Modes 0 and 2 run the same code, as do 1 and 3, and also 4 and 6. Modes 1 and 3 are mode
        // 0 with h and d swapped.
        when (mode) {
            0 -> {
                if (flag) {
                    // second is passed as is, so a null second still reaches h or d here and in
                    // every mode except 5.
                    properties.h(target)
                } else {
                    properties.d(target)
                }
                if (flag) {
                    properties.d(b2.z_2.c)
                } else {
                    properties.h(b2.z_2.c)
                }
            }

            1 -> {
                if (flag) {
                    properties.d(target)
                } else {
                    properties.h(target)
                }
                if (flag) {
                    properties.h(b2.z_2.c)
                } else {
                    properties.d(b2.z_2.c)
                }
            }

            2 -> {
                if (flag) {
                    properties.h(target)
                } else {
                    properties.d(target)
                }
                if (flag) {
                    properties.d(b2.z_2.c)
                } else {
                    properties.h(b2.z_2.c)
                }
            }

            3 -> {
                if (flag) {
                    properties.d(target)
                } else {
                    properties.h(target)
                }
                if (flag) {
                    properties.h(b2.z_2.c)
                } else {
                    properties.d(b2.z_2.c)
                }
            }

            4 -> {
                if (flag) {
                    properties.h(target)
                } else {
                    properties.d(target)
                }
            }

            5 -> {
                properties.c(flag)
                // This is the only mode that skips a null second rather than passing it on.
                target?.let { properties.a(it) }
            }

            6 -> {
                if (flag) {
                    properties.h(target)
                } else {
                    properties.d(target)
                }
            }

            else -> {
                // Any other mode, negatives included, sends second to d when first is true and to
                // h otherwise, with no b2.z_2.c call.
                if (flag) {
                    properties.d(target)
                } else {
                    properties.h(target)
                }
            }
        }
    }
}
