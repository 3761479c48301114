/*
 * Adapts a parameterless suspend action to a call that takes a coroutine scope.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

internal class SuspendActionLambda(
    private val action: suspend () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        action()
    }
}
