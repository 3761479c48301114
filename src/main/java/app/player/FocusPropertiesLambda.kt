/*
 * Builds a reusable function that configures a b2.s_2 properties object from a flag and up to
 * three requesters, in one of two modes fixed by the secondary constructor that created it.
 */
package app.player

class FocusPropertiesLambda private constructor(
    val mode: Int,
    val enabled: Boolean,
    val primaryRequester: b2.z_2?,
    val fallbackRequester: b2.z_2?,
    val targetRequester: b2.z_2?,
) : (b2.s_2) -> Unit {

    /**
     * Sets mode 1; invoke then needs primaryRequester and targetRequester to be non-null and
     * throws NullPointerException otherwise.
     */
    constructor(
        primaryRequester: b2.z_2?,
        fallbackRequester: b2.z_2?,
        enabled: Boolean,
        targetRequester: b2.z_2?,
    ) : this(1, enabled, primaryRequester, fallbackRequester, targetRequester)

    /**
     * Sets mode 0, where every requester is optional and a null one is skipped.
     */
    constructor(
        enabled: Boolean,
        primaryRequester: b2.z_2?,
        fallbackRequester: b2.z_2?,
        targetRequester: b2.z_2?,
    ) : this(0, enabled, primaryRequester, fallbackRequester, targetRequester)

    override fun invoke(properties: b2.s_2) {
        when (mode) {
            0 -> {
                properties.c(enabled)
                primaryRequester?.let {
                    properties.a(it)
                }
                fallbackRequester?.let {
                    properties.b(it)
                }
                targetRequester?.let {
                    properties.d(it)
                }
            }
            else -> {
                properties.b(primaryRequester!!)
                // A null fallback is replaced by b2.z_2.c.
                properties.a(fallbackRequester ?: b2.z_2.c)
                // enabled picks d or h for the target.
                if (enabled) {
                    properties.d(targetRequester!!)
                } else {
                    properties.h(targetRequester!!)
                }
            }
        }
    }
}
