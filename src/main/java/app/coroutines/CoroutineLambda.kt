/*
 * Runs one of three coroutine bodies as a resumable state machine, and variant picks which one.
 * invoke builds a fresh instance through create, which stores the first argument in captured, and
 * starts it with a success Unit result. When a callee suspends, invokeSuspend returns
 * COROUTINE_SUSPENDED, and the same instance is later resumed through invokeSuspend. Before each
 * suspending call the body saves its state in captured and sets step to 1, so the resumed call can
 * read it back. In every variant a step above 1 raises IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.coroutines

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import runtime.FrameClocks

/**
 * Suspend lambda with three bodies chosen by [variant]: a per-frame loop while the scope is
 * active, a clock that writes the current time every second, and a single emission of Unit.
 */
class CoroutineLambda(
    arity: Int,
    val variant: Int,
    continuation: Continuation<Any?>?
) : SuspendLambda(arity, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the first suspension, 1 once the body has suspended inside its loop
     * or its emit.
     */
    var step: Int = 0
    /**
     * Per-instance state: the CoroutineScope, MutableState or FlowCollector that was passed to
     * invoke.
     */
    var captured: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                val label = COROUTINE_SUSPENDED
                val scope: CoroutineScope
                // Both branches call result.getOrThrow, so a failure delivered on resume is
                // rethrown and ends the coroutine with that exception.
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    scope = captured as CoroutineScope
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    scope = captured as CoroutineScope
                }
                
                // Loops one frame at a time until the scope's job is no longer active. If
                // withFrame returns without suspending, the next frame is requested straight away.
                while (scope.coroutineContext.isActive) {
                    val pendingItems = FrameTick(1)
                    
                    // Saved before the call so that a resume through invokeSuspend takes the step
                    // 1 branch and reads the scope back from captured.
                    captured = scope
                    step = 1
                    
                    val frameResult = FrameClocks.frameClock(context).withFrame(pendingItems, this)
                    if (frameResult == label) return label
                }
                return Unit
            }
            1 -> {
                val historyEntry = captured as MutableState<Any?>
                val eventTime = COROUTINE_SUSPENDED
                if (step != 0 && step != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Steps 0 and 1 share this path because the loop restarts the same way in either
                // case. A failed delay, such as cancellation, is rethrown here.
                result.getOrThrow()
                
                // The suspend function is called directly with this lambda as its continuation.
                val pause: suspend (Long) -> Unit = ::delay
                // Never returns normally. Each pass writes the current wall-clock millis into the
                // state and then waits 1000 ms, so the value changes about once a second until
                // delay throws.
                while (true) {
                    val currentTime = System.currentTimeMillis()
                    historyEntry.setValue(currentTime)
                    
                    captured = historyEntry
                    step = 1
                    
                    if ((pause as (Long, Continuation<Unit>) -> Any?).invoke(1000L, this as Continuation<Unit>) == eventTime) {
                        return eventTime
                    }
                }
            }
            else -> {
                val collector = captured as FlowCollector<Any?>
                val label = COROUTINE_SUSPENDED
                
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Set before emit so that, if emit suspends, the resume skips a second
                    // emission and returns Unit.
                    step = 1
                    val emitCall: suspend (Any?) -> Unit = collector::emit
                    if ((emitCall as (Any?, Continuation<Unit>) -> Any?).invoke(Unit, this as Continuation<Unit>) == label) {
                        return label
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Each call builds a new instance through create, so separate invocations never share step or
     * captured.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0 -> (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as CoroutineLambda).invokeSuspend(Result.success(Unit))
            1 -> (create(p1 as MutableState<Any?>, p2 as Continuation<Any?>) as CoroutineLambda).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as FlowCollector<*>, p2 as Continuation<Any?>) as CoroutineLambda).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Copies variant to the new instance and stores value as its captured state, with arity fixed
     * at 2.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = CoroutineLambda(2, variant, completion as Continuation<Any?>)
        lambda.captured = value
        return lambda as Continuation<Unit>
    }
}
