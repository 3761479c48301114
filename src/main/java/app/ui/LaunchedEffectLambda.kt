package app.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * An effect picked by [variant] over [target]. Variant 13: focus goes to [target] (a focus
 * requester) when the effect starts, again each time its key changes.
 */
class LaunchedEffectLambda(val variant: Int, val target: Any?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (target as b2.FocusRequesterCore?)?.requestFocus()
    }
}
