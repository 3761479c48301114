package app.addons.ui

import j0.c_2
import kotlinx.coroutines.delay

/**
 * Attende 50ms e poi invoca il target.
 */
class DelayedApplyLambda(private val applier: c_2) {
    suspend operator fun invoke(): Unit {
        // If the coroutine is cancelled during the wait, c_2.b is never called.
        delay(50)
        c_2.b(applier)
    }
}
