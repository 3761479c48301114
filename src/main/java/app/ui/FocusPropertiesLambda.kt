/*
 * Sets focus links on a b2.s_2: every variant passes currentButtonFocus to h and, when startFocus
 * is non-null, passes it to b, so all three branches act alike.
 */
package app.ui

class FocusPropertiesLambda(
    val currentButtonFocus: b2.z_2,
    val startFocus: b2.z_2?,
    val variant: Int
) : Function1<b2.s_2, Unit> {
    override fun invoke(focusProperties: b2.s_2) {
        val variant = this.variant
        val endFocus = currentButtonFocus
        if (variant != 0) {
            if (variant != 1) {
                val startFocus2 = startFocus
                focusProperties.h(endFocus)
                // A null startFocus skips the call to b, so only h is applied.
                if (startFocus2 != null) {
                    focusProperties.b(startFocus2)
                }
            } else {
                val startFocus3 = startFocus
                focusProperties.h(endFocus)
                if (startFocus3 != null) {
                    focusProperties.b(startFocus3)
                }
            }
        } else {
            val startFocus = startFocus
            focusProperties.h(endFocus)
            if (startFocus != null) {
                focusProperties.b(startFocus)
            }
        }
    }
}
