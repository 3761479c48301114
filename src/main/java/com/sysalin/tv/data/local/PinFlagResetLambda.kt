/*
 * Suspend body that clears the enabled and verified flags in a MutablePreferences. invoke builds a
 * fresh instance through create, which binds the first argument to store, and then runs the body
 * at once without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

class PinFlagResetLambda(
    private val keys: AuthSessionNoticeDataStore,
    private val changed: Ref.BooleanRef,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    private lateinit var store: MutablePreferences

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as PinFlagResetLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // A missing key reads as false here, because only a stored true passes the comparison.
        val enabled = store[keys.enabledKey] == true
        val verified = store[keys.verifiedKey] == true
        // Only an enabled but unverified pair sets the pending key and reports the change through
        // changed. For example, enabled=true and verified=false set pending, while enabled=true
        // and verified=true do not.
        if (enabled && !verified) {
            store[keys.pendingKey] = true
            changed.element = true
        }
        // Both flags end false in every case, whether or not pending was set.
        store[keys.enabledKey] = false
        store[keys.verifiedKey] = false
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val cont = PinFlagResetLambda(keys, changed, completion as Continuation<Any?>)
        cont.store = value as MutablePreferences
        return cont
    }

}
