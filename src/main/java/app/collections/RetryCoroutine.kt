/*
 * Runs operation.a() in a loop of at most six rounds and returns at the first round that counts as
 * a success. Six failed rounds simply end the loop, with no error raised.
 */
package app.collections

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope

// Tries to request focus up to [maxAttempts] times, waiting one frame after each failed try.
class RetryCoroutine : suspend (CoroutineScope) -> Unit {
    private val operation: b2.z_2
    val variant: Int
    private val maxAttempts = 6

    constructor(paramTypes: Int, operation: b2.z_2) {
        this.variant = paramTypes
        this.operation = operation
    }

    override suspend fun invoke(scope: CoroutineScope) {
        for (round in 0 until maxAttempts) {
            // Variant 0 counts any call that returns without throwing as a success. Other variants
            // use the Boolean result of a(), and a throw counts as false.
            val focused = if (variant == 0) {
                runCatching {
                    operation.a()
                    true
                }.getOrDefault(false)
            } else {
                runCatching { operation.a() }.getOrDefault(false)
            }
            if (focused) return
            // The wait also runs after the last failure, so success on round 3 means two waits.
            g1.b1.a(coroutineContext).k { }
        }
    }
}
