/*
 * Packages a single focus request on a FocusRequester2 as a suspend (CoroutineScope) -> Unit, so
 * it can be passed straight to a coroutine launcher.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import retry.FocusRequester2

internal class ProbeSuspendLambda(
    private val variant: Int,
    private val scope: FocusRequester2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The outcome is ignored; failures are swallowed.
        runCatching { scope.requestFocus() }
    }
}
