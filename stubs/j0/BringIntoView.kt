// Stand-in for the UI toolkit (Jetpack Compose foundation bring-into-view, compiled-form names), written
// for this project. j0.f_2 is the bring-into-view parent (B brings a child's bounds into view, P maps a
// rectangle for the parent), j0.h_2 the child's coordinates, j0.c_2 BringIntoViewRequester (c_2.b(r)
// asks its parents to show it), j0.d_2.b a one-argument bring-into-view modifier. Nothing is laid out or
// scrolled here, so a request has no effect.
package j0

interface h_2

interface f_2 {
    fun B(child: h_2, request: a0.t_2): Any
    fun P(localRect: c2.c_2): c2.c_2
}

class c_2 {
    companion object {
        /** bringIntoView(requester): nothing is scrolled in this stand-in. */
        @JvmStatic fun b(requester: c_2) {}
    }
}

/** A one-argument bring-into-view modifier: nothing is scrolled here, so it is the given modifier. */
object d_2 {
    @JvmStatic fun b(modifier: w1.q_2): w1.q_2 = modifier
}
