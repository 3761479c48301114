/*
 * Runs focus retries for a row source. After a (0, 0) call on the source, each round runs an
 * ActionTask through the runner of the current coroutine context and then tries
 * throttle.requestFocus(). The loop stops at the first success or after eight rounds. kind 0
 * expects a g0.f0_2 source and uses task code 4; any other kind expects a ChannelSource and uses
 * task code 18.
 */
package app.home3

import app.coroutines.RowSource
import app.ui.detail.ActionTask
import retry.FocusRequester2
import state.CoroutineRunner
import app.library.support.ChannelSource
import kotlin.coroutines.coroutineContext

internal class RetryJob(
    private val kind: Int,
    private val enabled: Boolean,
    private val active: Boolean,
    private val source: RowSource,
    private val throttle: FocusRequester2,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                // Nothing runs, not even the initial (0, 0) call, unless both enabled and active
                // are true.
                if (!enabled || !active) {
                    return
                }
                // The cast throws ClassCastException if kind 0 is paired with a source of another
                // type.
                val lazy = source as g0.f0_2
                lazy.j(0, 0)
                var attempt = 0
                // At most 8 rounds: each runs the task and then asks the throttle, stopping at the
                // first requestFocus() that does not throw.
                while (true) {
                    val runner = CoroutineRunner.of(coroutineContext)
                    val task = ActionTask(4)
                    runner.run(task)
                    if (tryThrottle()) {
                        return
                    }
                    // If requestFocus() throws every time, the task runs 8 times and run() then
                    // returns without success or error.
                    attempt++
                    if (attempt >= 8) {
                        return
                    }
                }
            }

            else -> {
                if (!enabled || !active) {
                    return
                }
                val channel = source as ChannelSource
                channel.scrollToItem(0, 0)
                var attempt = 0
                while (true) {
                    val runner = CoroutineRunner.of(coroutineContext)
                    val task = ActionTask(18)
                    runner.run(task)
                    if (tryThrottle()) {
                        return
                    }
                    attempt++
                    if (attempt >= 8) {
                        return
                    }
                }
            }
        }
    }

    /**
     * Any Throwable from requestFocus() counts as a failed round rather than ending run().
     */
    private fun tryThrottle(): Boolean {
        return try {
            throttle.requestFocus()
            true
        } catch (e: Throwable) {
            false
        }
    }
}
