package app.profile

import app.ui.AnimeSkipViewModel
import kotlin.coroutines.Continuation

/**
 * Flow handlers run by collectLatest, selected by [kind]. Kind 0 loads or forgets [owner]'s (a
 * CastCardKt) cached settings as its switch turns on or off; kind 1 marks [owner] (an
 * AnimeSkipViewModel) done while a client ID is stored.
 */
class SuspendFlowUpdate(
    val owner: Any?,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> setCastCardCache(owner as CastCardKt, value as Boolean)
            1 -> (owner as AnimeSkipViewModel).doneState.value = value as Boolean
            else -> throw IllegalArgumentException("SuspendFlowUpdate kind $kind")
        }
    }
}
