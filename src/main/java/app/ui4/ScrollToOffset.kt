package app.ui4

import kotlinx.coroutines.CoroutineScope
import y.ActionContinuation

/**
 * Moves the scroll range [offset] and the held [index] to [target]; the scope and the focus state
 * are passed and not used.
 */
fun scrollToOffset(
    offset: ActionContinuation,
    scope: CoroutineScope,
    index: g1.MutableIntState,
    isFocused: g1.MutableState<Any?>,
    target: Int,
) {
    (index as androidx.compose.runtime.MutableIntState).intValue = target
    offset.start.intValue = target
}
