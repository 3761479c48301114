/*
 * When enabled, P replaces every rect with c_2.e, else returns it unchanged; B ignores events and
 * returns Unit.
 */
package app.ui.detail

import app.coroutines.t_2
import c2.c_2
import j0.f_2
import j0.h_2

internal class BoundsOverride(
    private val isEnabled: Boolean
) : f_2 {

    override fun B(event: h_2, scope: t_2): Any {
        return Unit
    }

    override fun P(localRect: c_2): c_2 {
        return if (isEnabled) c_2.e else localRect
    }
}
