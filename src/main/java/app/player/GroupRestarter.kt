package app.player

import app.home.LoadingIndicator

/** Recomposes a group again with its arguments; opcode 8 is the home screen's live row loading placeholder. */
class GroupRestarter(private val changed: Int, private val opcode: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        when (opcode) {
            8 -> LoadingIndicator(w1.n_2.b, composer as g1.n_2, g1.h_2.M(changed or 1))
            else -> throw IllegalArgumentException("no group $opcode")
        }
        return Unit
    }
}
