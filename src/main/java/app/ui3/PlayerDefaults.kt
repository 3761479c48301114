package app.ui3

import runtime.StateHolder2

/** Reads shared by the live TV guide's focus rules. */
object PlayerDefaults {
    /**
     * The guide's current time in epoch milliseconds, held by [state] as a Number (the clock
     * state the guide ticks); FocusIndexUpdater compares programme start/stop times against it.
     */
    @JvmStatic
    fun currentTimeOf(state: StateHolder2<*>): Long = (state.value as Number).toLong()
}
