/*
 * Wraps a Deferred as a suspend callable that returns its awaited value.
 */
package app.alignment

import kotlinx.coroutines.Deferred

class AwaitLambda(private val deferred: Deferred<*>) {

    suspend operator fun invoke(): Any? = deferred.await()
}
