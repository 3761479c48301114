// Stand-in for the UI toolkit (Jetpack Compose ui focus modifiers, compiled-form names), written for
// this project. b2.d_2 is the holder the compiled-form callers use: d focusRequester, i onFocusChanged,
// b focusProperties, e focusRestorer(fallback), f focusRestorer(onRestoreFailed). They add the same
// elements as the source-form modifiers, so FocusOwner finds them.
package b2

import androidx.compose.ui.focus.FocusChangedElement
import androidx.compose.ui.focus.FocusPropertiesElement
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequesterElement
import androidx.compose.ui.focus.FocusRestorerElement
import w1.q_2

object d_2 {
    @JvmStatic fun d(modifier: q_2, requester: FocusRequesterCore?): w1.ModifierChain =
        if (requester == null) w1.chain(modifier) else modifier.then(FocusRequesterElement(requester))
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun i(modifier: q_2, onFocusChanged: Function1<*, *>): w1.ModifierChain =
        modifier.then(FocusChangedElement { (onFocusChanged as Function1<Any?, Any?>).invoke(it) })
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun b(modifier: q_2, scope: Function1<*, *>): w1.ModifierChain =
        modifier.then(FocusPropertiesElement { (scope as Function1<Any?, Any?>).invoke(this) })
    @JvmStatic fun e(modifier: q_2, fallback: FocusRequesterCore?): w1.ModifierChain = modifier.then(FocusRestorerElement(fallback))
    @JvmStatic fun f(modifier: q_2, onRestoreFailed: Function0<*>): w1.ModifierChain =
        modifier.then(FocusRestorerElement(onRestoreFailed.invoke() as? z_2))
}
