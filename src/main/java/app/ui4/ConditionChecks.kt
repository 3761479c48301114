package app.ui4

/** Checks on state values that the first-commit key handlers read. */
object ConditionChecks {

    /** True when [state] holds true. */
    @JvmStatic
    fun isTrue(state: g1.i1_2<Boolean>): Boolean = state.value
}
