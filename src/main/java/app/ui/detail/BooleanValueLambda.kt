/*
 * Wraps one Boolean as a suspend function that hands it straight back. invoke makes a fresh
 * instance through create, which stores the argument in flag, and then runs invokeSuspend at once.
 * invokeSuspend rethrows a failed Result and otherwise returns flag unchanged, so a call never
 * suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.detail

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class BooleanValueLambda(
    arity: Int,
    val variant: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(arity, completion), Function2<Boolean, Continuation<Any?>, Any?> {

    var flag: Boolean = false

    /**
     * Every copy gets arity 2, whatever arity this instance was built with, and keeps variant. A
     * value that is not a Boolean fails the cast with ClassCastException.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return BooleanValueLambda(2, variant, completion as Continuation<Any?>).also {
            it.flag = value as Boolean
        }
    }

    override fun invoke(value: Boolean, continuation: Continuation<Any?>): Any? {
        return (create(value, continuation) as BooleanValueLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val value = flag
        COROUTINE_SUSPENDED
        result.getOrThrow()
        return value
    }
}
