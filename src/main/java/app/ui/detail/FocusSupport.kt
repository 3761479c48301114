package app.ui.detail

import kotlin.coroutines.Continuation

/** The focus request that [StateContinuation]'s frame re-enters, in its compiled form. */
object FocusSupport {
    /**
     * Moves focus to [focusRequester] (none given: nothing); a resumed frame (sign bit of its label set) hands back
     * its result. [attempt] keeps the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun requestFocus(attempt: Int, focusRequester: b2.z_2?, continuation: Continuation<Any?>): Any? {
        if (continuation is StateContinuation && continuation.label and Int.MIN_VALUE != 0) return continuation.result
        focusRequester?.requestFocus()
        return Unit
    }
}
