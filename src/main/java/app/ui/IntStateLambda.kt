package app.ui

/** The opacity dialog's steppers: kind 1 takes 5 off the percentage, kind 2 adds 5, within 0-100 (pick: 5 % steps). */
class IntStateLambda(@JvmField val kind: Int, @JvmField val state: g1.p1_2) : () -> Unit {
    override fun invoke() {
        state.intValue = (state.intValue + if (kind == 1) -5 else 5).coerceIn(0, 100)
    }
}
