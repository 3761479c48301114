/*
 * Suspend callback with two modes: mode 0 waits 15 seconds, then calls action only if valueHolder
 * still holds null; any other mode calls action at once when valueHolder's number differs from
 * state.
 */
package app.ui3

import g1.i1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedCallback(
    private val mode: Int,
    private val state: Int = 0,
    private val action: () -> Unit,
    private val valueHolder: i1_2<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            delay(15000L)
            if ((valueHolder.value as Pair<*, *>?) == null) {
                action()
            }
        } else {
            val next = (valueHolder.value as Number).toInt()
            if (next != state) action()
        }
    }
}
