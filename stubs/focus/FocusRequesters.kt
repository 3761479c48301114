// Stand-in for the UI toolkit (Jetpack Compose ui FocusRequester under a renamed package), written for
// this project: callers importing focus.FocusRequester / focus.FocusRequester2 use them as
// FocusRequester. focus.FocusRequester2 is declared by Java files, so it is a class: a link of the
// FocusRequester chain (b2.FocusRequesterCore on top, b2.z_2, what FocusRequester() makes, at the bottom).
package focus

typealias FocusRequester = b2.z_2
typealias FocusHandle = b2.z_2
typealias FocusTarget = b2.z_2

/** The focus modifiers (b2.d_2) under the names these callers use. */
object FocusModifiers {
    @JvmStatic fun focusRequester(modifier: w1.q_2, requester: b2.FocusRequesterCore): w1.ModifierChain = b2.d_2.d(modifier, requester)
    @JvmStatic fun requester(modifier: w1.q_2, requester: b2.FocusRequesterCore): w1.ModifierChain = b2.d_2.d(modifier, requester)
    @JvmStatic fun onFocusChanged(modifier: w1.q_2, onFocusChanged: Function1<*, *>): w1.ModifierChain = b2.d_2.i(modifier, onFocusChanged)
    @JvmStatic fun onFocus(modifier: w1.q_2, onFocusChanged: Function1<*, *>): w1.ModifierChain = b2.d_2.i(modifier, onFocusChanged)
    @JvmStatic fun focusRestorer(modifier: w1.q_2, onRestoreFailed: Function0<*>): w1.ModifierChain = b2.d_2.f(modifier, onRestoreFailed)
}

abstract class FocusRequester2 protected constructor(link: Unit) : retry.FocusRequester2(link)

/** FocusRequester2() makes a FocusRequester (b2.z_2, the bottom of the chain). */
fun FocusRequester2(): b2.z_2 = b2.z_2()

typealias FocusEvent = b2.h0_2

typealias BooleanUpdateEvent = retry.BooleanUpdateEvent

/** Modifier.focusRequester(requester) under the holder name these callers use. */
object FocusRequesterModifier {
    @JvmStatic fun focusRequester(modifier: w1.q_2, requester: b2.FocusRequesterCore?): w1.ModifierChain = b2.d_2.d(modifier, requester)
}
