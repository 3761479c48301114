/*
 * Drives a scroll from a stream of pointer events inside a SeekScope. It converts the current
 * EventState offset into a scrollBy on outer.target, then waits for the next event from
 * outer.events and repeats until a state is final. Across suspensions it keeps label, item (the
 * scope) and cachedRef; positionRef is shared with the creator and updated in place. Each awaited
 * state, and any event already queued, is fed into the velocity tracker before the next scroll.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * outer, stateHolder and positionRef come from the creator; positionRef.element must hold an
 * EventState on entry.
 */
class SeekSyncLambda(
    val outer: TouchEventChannel,
    val stateHolder: SeriesFetchJob,
    val positionRef: Ref.ObjectRef<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    var cachedRef: Ref.ObjectRef<Any?>? = null
    var label: Int = 0
    var item: Any? = null

    /**
     * Builds a fresh instance with the same captured values and stores value as item, so each
     * invoke starts at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val stateHolder1 = stateHolder
        val positionRef1 = positionRef
        @Suppress("UNCHECKED_CAST")
        val lambda =
            SeekSyncLambda(outer, stateHolder1, positionRef1, completion as Continuation<Any?>)
        lambda.item = value
        @Suppress("UNCHECKED_CAST")
        return lambda as Continuation<Unit>
    }

    /**
     * p1 must be a SeekScope. The new instance runs at once with a successful Unit result.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as SeekScope, p2 as Continuation<*>) as SeekSyncLambda)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val currentLabel = this.label
        val stateHolder1 = stateHolder
        val positionRef1 = positionRef
        val outerChannel = outer
        val scope: SeekScope
        var awaitedRef: Ref.ObjectRef<Any?>
        var awaited: Any?
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            awaitedRef = this.cachedRef!!
            scope = item as SeekScope
            // getOrThrow rethrows a failure from the event wait instead of continuing the loop.
            awaited = result.getOrThrow()
        } else {
            result.getOrThrow()
            scope = item as SeekScope
            val calcX =
                stateHolder1.reverseAxis(
                    stateHolder1.offsetToAxis(
                        (positionRef1.element as EventState).offset,
                    ),
                )
            val target = outerChannel.target
            target.onScrolled(
                target.offsetToAxis(
                    scope.scrollBy(1, target.reverseOffset(target.axisToOffset(calcX))),
                ),
            )
            // A final state ends the gesture right after its scroll, without waiting for more
            // events.
            if ((positionRef1.element as EventState).isFinal) {
                return Unit
            }
            val events = outerChannel.events
            // scope, positionRef and label 1 are saved before waiting, so a later resume can
            // continue in the loop.
            this.item = scope
            this.cachedRef = positionRef1
            this.label = 1
            awaited = coroutineScopeCompiled(ChannelAwaitLambda(events, null), this)
            if (awaited === suspended) {
                return suspended
            }
            awaitedRef = positionRef1
        }

        while (true) {
            // The awaited value replaces positionRef.element and is then cast to EventState, so
            // the wait must yield an EventState.
            awaitedRef.element = awaited
            val state = positionRef1.element as EventState
            val handle = outerChannel.velocityTracker
            val time = state.timeMillis
            // offset packs two floats as raw bits, high half and low half. For example,
            // 0x3F800000_40000000 feeds 1.0 to c and 2.0 to e.
            val offset = state.offset
            // Feed both axes of the position into the velocity tracker
            (handle.c as r2.d_2).a(time, java.lang.Float.intBitsToFloat((offset shr 32).toInt()))
            (handle.e as r2.d_2).a(time, java.lang.Float.intBitsToFloat((offset and 0xffffffffL).toInt()))
            // An event already queued is fed to the tracker and merged into the current state, so
            // a single scroll covers both.
            val next = TouchEventChannel.pollEvent(outerChannel.events)
            if (next != null) {
                val nextHandle = outerChannel.velocityTracker
                val nextTime = next.timeMillis
                val nextOffset = next.offset
                (nextHandle.c as r2.d_2).a(nextTime, java.lang.Float.intBitsToFloat((nextOffset shr 32).toInt()))
                (nextHandle.e as r2.d_2).a(nextTime, java.lang.Float.intBitsToFloat((nextOffset and 0xffffffffL).toInt()))
                positionRef1.element =
                    (positionRef1.element as EventState).merge(next)
            }
            val calcX =
                stateHolder1.reverseAxis(
                    stateHolder1.offsetToAxis(
                        (positionRef1.element as EventState).offset,
                    ),
                )
            val target = outerChannel.target
            target.onScrolled(
                target.offsetToAxis(
                    scope.scrollBy(1, target.reverseOffset(target.axisToOffset(calcX))),
                ),
            )
            if ((positionRef1.element as EventState).isFinal) {
                return Unit
            }
            val events = outerChannel.events
            this.item = scope
            this.cachedRef = positionRef1
            this.label = 1
            awaited = coroutineScopeCompiled(ChannelAwaitLambda(events, null), this)
            // On suspension the loop exits and COROUTINE_SUSPENDED is returned; an immediate value
            // goes straight into the next iteration.
            if (awaited === suspended) {
                break
            }
            awaitedRef = positionRef1
        }
        return suspended
    }
}
