/*
 * Implements f_2 with handlers that ignore their input: B returns Unit and P always returns c_2.e.
 */
package app.ui.detail

import app.coroutines.t_2
import c2.c_2
import j0.f_2
import j0.h_2

class NoOpTransferTarget : f_2 {
    override fun B(event: h_2, handle: t_2): Any = Unit

    override fun P(localRect: c_2): c_2 = c_2.e
}
