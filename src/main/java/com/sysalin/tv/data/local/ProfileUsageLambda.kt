/*
 * Suspend lambda whose body depends on kind. Kinds 0 and 1 look up a profile id in a profile list
 * and return at once. Kind 2 passes its stored c_2 value and itself to c_2.a, and label tells a
 * first run apart from a resume. invoke copies its arguments into a new instance with arity 3 and
 * the same kind, then calls invokeSuspend directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.UserProfile
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import t4.c_2

/** Suspend lambda shared by several flows; [kind] selects which body runs. */
class ProfileUsageLambda(
    arity: Int,
    private val kind: Int,
    continuation: Continuation<Any?>?,
) : SuspendLambda(arity, continuation), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val profileId = (p1 as Number).toInt()
                val profiles = p2 as List<*>
                val cont = p3 as Continuation<Any?>
                ProfileUsageLambda(3, 0, cont).apply { this.profileId = profileId; this.state = profiles }.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val profileId = (p1 as Number).toInt()
                val profiles = p2 as List<*>
                val cont = p3 as Continuation<Any?>
                ProfileUsageLambda(3, 1, cont).apply { this.profileId = profileId; this.state = profiles }.invokeSuspend(Result.success(Unit))
            }
            else -> {
                // Kind 2 ignores p2 and keeps only the c_2 argument and the continuation.
                val pref = p1 as c_2
                val cont = p3 as Continuation<Any?>
                ProfileUsageLambda(3, 2, cont).apply { this.state = pref }.invokeSuspend(Result.success(Unit))
            }
        }
    }

    private var profileId: Int = 0
    private var state: Any? = null

    // Resume point of the suspending body (kind 2)
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                result.getOrThrow()
                val pid = profileId
                val profiles = state as List<UserProfile>
                val p = profiles.firstOrNull { it.id == pid }
                // A listed profile with usesPrimaryAddons resolves to id 1, and anything else
                // keeps its own id. For example, pid 4 with the flag gives 1, and pid 7 missing
                // from the list gives 7.
                if (p != null && p.usesPrimaryAddons) 1 else pid
            }
            1 -> {
                result.getOrThrow()
                val pid = profileId
                val profiles = state as List<UserProfile>
                val p = profiles.firstOrNull { it.id == pid }
                // Same rule as kind 0, but keyed on usesPrimaryPlugins.
                if (p != null && p.usesPrimaryPlugins) 1 else pid
            }
            else -> when (label) {
                0 -> {
                    result.getOrThrow()
                    // Set before the call so that a later resume takes branch 1 and returns the
                    // resumed value instead of calling c_2.a again.
                    label = 1
                    c_2.a(state as c_2, this)
                }
                1 -> result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
