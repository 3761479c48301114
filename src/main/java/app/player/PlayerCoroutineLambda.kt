package app.player

import app.ui.AnimeSkipViewModel
import kotlin.coroutines.Continuation

/**
 * Settings-flow handlers run by collectLatest, selected by [kind]. Kind 21 puts the stored Anime
 * Skip client ID into [owner]'s query field (an AnimeSkipViewModel), so the dialog opens on it.
 */
class PlayerCoroutineLambda(
    val kind: Int,
    val owner: Any?,
    continuation: Continuation<*>?,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        when (kind) {
            21 -> (owner as AnimeSkipViewModel).queryState.value = value as String
            else -> throw IllegalArgumentException("PlayerCoroutineLambda kind $kind")
        }
    }
}
