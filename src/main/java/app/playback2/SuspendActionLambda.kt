/*
 * Runs one refresh on AccountRepository, chosen by mode: 0 calls refresh(false), and any other
 * value calls refreshRemote(false).
 */
package app.playback2

import kotlinx.coroutines.CoroutineScope

class SuspendActionLambda(
    val owner: AccountRepository,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> owner.refresh(false)
            else -> owner.refreshRemote(false)
        }
    }
}
