/*
 * Suspending action that, each time it is invoked, calls a on focusRequester.
 */
package app.player

import kotlinx.coroutines.CoroutineScope

class SuspendActionLambda(
    val index: Int,
    val focusRequester: b2.z_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.a()
    }
}
