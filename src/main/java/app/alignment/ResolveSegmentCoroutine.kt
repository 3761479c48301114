/*
 * Runs AlignmentScheduler.align over a loaded subtitle's cues as a coroutine body. It passes the
 * segment's referenceKey, or null when there is no segment, and whatever list resultRef holds at
 * run time. invoke creates a fresh instance bound to the given continuation and starts it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alignment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

internal class ResolveSegmentCoroutine(
    val source: LoadedSubtitle,
    val resultRef: Ref.ObjectRef<Any?>,
    val segment: AlignmentSegment?,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    override fun create(o: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return ResolveSegmentCoroutine(source, resultRef, segment, continuation as Continuation<Any?>)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as CoroutineScope, o1 as Continuation<*>) as ResolveSegmentCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        return AlignmentScheduler.align(segment?.referenceKey, source.cues, resultRef.element as List<*>?)
    }
}
