package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.invokeComposable

/** Kind 25: the install field's decoration box: the inner text field as given ([focused] is passed on unused). */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class ContentSlot(kind: Int, focused: g1.i1_2<*>) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(innerTextField: Any?, composer: Any?, changed: Any?) {
        invokeComposable({ Box { (innerTextField as? () -> Unit)?.invoke() } }, composer as g1.n_2, changed as Int)
    }
}
