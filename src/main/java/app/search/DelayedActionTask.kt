package app.search

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The delayed search actions SearchViewModel launches; [kind] selects the [delayedAction] variant:
 * 0 waits 350 ms and searches, 3 stores the submitted query in recent searches, 4 removes one.
 */
class DelayedActionLambda(
    private val viewModel: SearchViewModel,
    private val query: String,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delayedAction(kind, viewModel, query)
    }
}
