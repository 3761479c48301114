/*
 * Suspending scroll block that runs one float animation from 0 to target. Each reported value goes
 * to a variant 0 DispatchLambda2, which turns it into a scroll delta and accumulates what the
 * ScrollScope accepted into the shared consumed reference. create copies the captured values and
 * stores the receiver scope, and invoke builds such a fresh copy and starts it. invokeSuspend is a
 * two-state machine keyed by label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.coroutines

import androidx.compose.foundation.gestures.ScrollScope
import animation.AnimationRunner
import app.playback3.AnimationSpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/** Animates from 0 to [target] with [spec] and hands each step to the captured [ScrollScope]. */
class FloatAnimationLambda(
    @JvmField val target: Float,
    @JvmField val spec: AnimationSpec,
    @JvmField val consumed: Ref.FloatRef,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = FloatAnimationLambda(this.target, this.spec, this.consumed, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ScrollScope, p2 as Continuation<*>) as FloatAnimationLambda)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val consumer = scope as ScrollScope
                val callback = DispatchLambda2(consumed, consumer, 0) as (Float, Float) -> Unit
                // label is set to 1 before the call, so a later resume after animateFloat suspends
                // enters the branch that only checks the result.
                label = 1
                if (AnimationRunner.animateFloat(0.0f, target, spec, callback, this, 4) === suspended) {
                    return suspended
                }
            }

            // Resumed after the animation completes; getOrThrow rethrows a failure from
            // animateFloat.
            1 -> result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
