// Stand-in for the UI toolkit (Compose ui focus modifiers under the holder name retry.BackgroundModifiers
// that some compiled-form callers use), written for this project: focusRequester / withFocusRequester
// attach a FocusRequester to the chain, focusRestorer keeps the fallback for restoring focus.
package retry

object BackgroundModifiers {
    @JvmStatic fun focusRequester(modifier: w1.q_2, requester: b2.FocusRequesterCore?): w1.ModifierChain = b2.d_2.d(modifier, requester)
    @JvmStatic fun withFocusRequester(modifier: w1.q_2, requester: b2.FocusRequesterCore?): w1.ModifierChain = b2.d_2.d(modifier, requester)
    @JvmStatic fun focusRestorer(modifier: w1.q_2, onRestoreFailed: Function0<*>): w1.ModifierChain = b2.d_2.f(modifier, onRestoreFailed)
}
