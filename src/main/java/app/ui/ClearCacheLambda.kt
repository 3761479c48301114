/*
 * Writes a value derived from duration into the LocalStore of a PlaybackSettings, and mode picks
 * the target. Mode 0 uses saveValue, mode 1 a TrimCacheAction run through oa.x_2.x, and any other
 * mode saveSecondaryValue. invoke hands the settings to a fresh instance made by create, which
 * keeps them in input. label tells a resumed run that the store call was already issued.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.ui

import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.TrimCacheAction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * duration and mode are copied unchanged into every instance create makes, so they stay fixed for
 * each run.
 */
class ClearCacheLambda(
    val duration: Long,
    completion: Continuation<Any?>?,
    val mode: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the store call, 1 once it has been issued; any other value makes invokeSuspend
     * throw.
     */
    var label = 0
    var input: Any? = null

    /**
     * Only the instance returned here carries input, so the receiver of invoke never runs with the
     * settings itself.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = ClearCacheLambda(duration, completion as Continuation<Any?>, mode)
        lambda.input = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val settings = p1 as PlaybackSettings?
        val continuation = p2 as Continuation<*>
        // Starts the fresh instance with a successful Unit result; a null settings argument
        // reaches settings!! and throws NullPointerException.
        return (create(settings, continuation) as ClearCacheLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                val settings = input as PlaybackSettings?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Resumed after the store call: getOrThrow rethrows any failure from it,
                    // otherwise the write is done and Unit is returned.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val millis = d2.h0_2.D(duration)
                    // Cleared before the call that may suspend, so the parked instance no longer
                    // holds the settings.
                    input = null
                    label = 1
                    if (settings!!.localStore.saveValue(millis, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            1 -> {
                val settings = input as PlaybackSettings?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val millis = d2.h0_2.D(duration)
                    input = null
                    label = 1
                    val store: LocalStore = settings!!.localStore
                    // Runs the store update on the store's own context
                    if (oa.x_2.x(LocalStore.contextOf(store), TrimCacheAction(store, millis, null, 16), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            else -> {
                val settings = input as PlaybackSettings?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val millis = d2.h0_2.D(duration)
                    input = null
                    label = 1
                    if (settings!!.localStore.saveSecondaryValue(millis, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
