package app.ui.detail

/**
 * Ignores every request: [B] does nothing and [P] always returns [c2.c_2.e].
 */
class NoOpFocusParent : j0.f_2 {
    /**
     * The request is dropped and no rectangle is brought into view.
     */
    override fun B(child: j0.h_2, request: a0.t_2): Any = Unit
    /**
     * The same rectangle comes back whatever localRect is.
     */
    override fun P(localRect: c2.c_2): c2.c_2 = c2.c_2.e
}
