/*
 * Assigns target and fallback to focus-property slots on a b2.s_2 receiver, with mode choosing
 * which of a, b and h each one goes to.
 */
package app.player

class FocusPropertiesSetter(
    val target: b2.z_2?,
    val fallback: b2.z_2?,
    val mode: Int
) : Function1<b2.s_2, Unit> {
    override fun invoke(properties: b2.s_2) {
        when (mode) {
            0 -> {
                // Only mode 0 passes both values even when they are null; the other modes skip a
                // null value. Modes 2 and above act the same.
                properties.h(target)
                properties.b(fallback)
            }

            1 -> {
                target?.let { properties.a(it) }
                fallback?.let { properties.h(it) }
            }

            2 -> {
                target?.let { properties.b(it) }
                fallback?.let { properties.a(it) }
            }

            else -> {
                target?.let { properties.b(it) }
                fallback?.let { properties.a(it) }
            }
        }
    }
}
