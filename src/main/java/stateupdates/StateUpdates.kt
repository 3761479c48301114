package stateupdates

/** Updates of int state holders that the first-commit key handlers make. */
object StateUpdates {

    /** Raises [state] by [amount]. */
    @JvmStatic
    fun bump(amount: Int, state: g1.p1_2) {
        state.intValue += amount
    }
}
