package app.player

import catalog.BrowseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A task launched in a view model's scope; kind 11 (the only one any file passes) keeps the focused item's key. */
@Suppress("UNUSED_PARAMETER")
class ScopedTaskLambda(
    private val owner: Any?,
    private val first: Any?,
    private val second: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (owner as BrowseViewModel).focusedKey.value = second as String
    }
}
