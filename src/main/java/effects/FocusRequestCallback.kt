package effects

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 15 (the hero overlay's effect on showing): focus to the overlay's requester. */
class FocusRequestCallback(
    private val kind: Int,
    private val requester: b2.z_2,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { requester.requestFocus() }
    }
}
