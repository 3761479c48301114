/*
 * Runs matchReferenceTracks as a coroutine body over a loaded subtitle's cues, the cache and the
 * target config. It passes a CoroutineEnsureActive built on the captured context, so the work can
 * check for cancellation. invoke makes a fresh copy bound to the given continuation and starts it
 * at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alignment

import app.matching.matchReferenceTracks
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

internal class LoadTracksCoroutine(
    val resultRef: Ref.ObjectRef<Any?>,
    val source: LoadedSubtitle,
    val cache: Map<*, *>,
    val target: Config,
    override val context: CoroutineContext,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    override fun create(o: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return LoadTracksCoroutine(resultRef, source, cache, target, context, continuation as Continuation<Any?>)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as CoroutineScope, o1 as Continuation<*>) as LoadTracksCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        // resultRef is read when the body runs, not when the lambda is built, so the caller must
        // fill it first. An unset or null element is passed on as null.
        return matchReferenceTracks(resultRef.element as List<*>?, source.cues, cache, target, CoroutineEnsureActive(context, 1))
    }
}
