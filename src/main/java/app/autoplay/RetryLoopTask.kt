/*
 * When enabled, clamps startIndex into items, waits, moves target to that index through target.j
 * with offset 0, waits again and calls handle.a. It then calls onFinished even if those calls
 * threw an Exception.
 */
package app.autoplay

import b2.z_2
import app.lazylayout.f0_2
import g1.b1
import kotlin.coroutines.coroutineContext

internal class RetryLoopTask(
    private val enabled: Boolean,
    private val startIndex: Int,
    private val items: List<*>,
    private val onFinished: () -> Unit,
    private val target: f0_2,
    private val handle: z_2
) {
    suspend fun execute() {
        if (!enabled) return
        // For example, startIndex 9 with 5 items becomes 4. An empty list calls onFinished at
        // once.
        val safeTargetIndex = items.takeIf { it.isNotEmpty() }?.size?.minus(1)?.let { last -> startIndex.coerceIn(0, last) } ?: run {
            onFinished()
            return
        }

        // Let two frames pass before scrolling to the target item.
        (1..2).forEach { _ ->
            b1.a(coroutineContext).k { }
        }
        try {
            target.j(safeTargetIndex, 0)
            b1.a(coroutineContext).k { }
            handle.a()
        } catch (_: Exception) {
        }
        onFinished()
    }
}
