/*
 * Runs avertOverlap on a loaded subtitle's cues as a two-argument coroutine body. invoke builds a
 * fresh copy bound to the given continuation and starts it. invokeSuspend ignores the result it is
 * resumed with and returns whatever avertOverlap returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alignment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ClearCacheCoroutine(
    val source: LoadedSubtitle,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    override fun create(o: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return ClearCacheCoroutine(source, continuation as Continuation<Any?>)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        // A first argument that is not a CoroutineScope, or a second that is not a Continuation,
        // throws ClassCastException.
        return (create(o as CoroutineScope, o1 as Continuation<*>) as ClearCacheCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        return avertOverlap(source.cues)
    }
}
