/*
 * Acts on a key waiting in pendingKey. When a key is set and the overlay picked by mode is absent
 * from the DetailUiState in stateHolder, the handler for that key in handlers is passed to
 * AddonRepositoryState.request, and the key is then cleared. Mode 0 checks primaryOverlay, mode 1
 * secondaryOverlay and any other mode tertiaryOverlay. invoke runs a fresh instance from create,
 * and label tells a resumed run that the request was already made.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.ui

import app.ui.AddonRepositoryState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class PendingKeyResolver(
    val handlers: Map<String, Any>,
    val pendingKey: g1.i1_2<String?>,
    val stateHolder: g1.i1_2<*>,
    completion: Continuation<Any?>?,
    val mode: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var pendingValue: Any? = null
    /**
     * 0 before the request, 1 after it; any other value throws on entry.
     */
    var label = 0

    /**
     * The scope argument is not kept; the new instance only copies the constructor values.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val holder = stateHolder
        return PendingKeyResolver(handlers, pendingKey, holder, completion as Continuation<Any?>, mode) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        val continuation = p2 as Continuation<*>
        return (create(scope, continuation) as PendingKeyResolver).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val map = handlers
        val holder = stateHolder
        val pending = pendingKey
        when (mode) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Resumed after request: getOrThrow rethrows a failure, which skips the
                    // clearing below and leaves the key set.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val value = pending.value as String?
                    if (value == null) return Unit
                    // Like a null key, which returns just above, a set overlay returns without
                    // clearing, so the key stays for a later run.
                    if ((holder.value as DetailUiState).primaryOverlay != null) return Unit
                    // A key with no entry in handlers skips the request but still reaches the
                    // clearing below, so it is dropped. Example: with pending "a" and only "b"
                    // registered, pending becomes null and nothing is requested.
                    val resolver = map[value] as b2.z_2?
                    if (resolver != null) {
                        pendingValue = null
                        label = 1
                        if (AddonRepositoryState.request(2, resolver, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                // Reached when request finished without suspending and after a successful resume,
                // so a key is cleared only once its handler ran or was found missing.
                pending.value = null
                return Unit
            }
            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val value = pending.value as String?
                    if (value == null) return Unit
                    if ((holder.value as DetailUiState).secondaryOverlay != null) return Unit
                    val resolver = map[value] as b2.z_2?
                    if (resolver != null) {
                        pendingValue = null
                        label = 1
                        if (AddonRepositoryState.request(2, resolver, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                pending.value = null
                return Unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val value = pending.value as String?
                    if (value == null) return Unit
                    if ((holder.value as DetailUiState).tertiaryOverlay != null) return Unit
                    val resolver = map[value] as b2.z_2?
                    if (resolver != null) {
                        pendingValue = null
                        label = 1
                        if (AddonRepositoryState.request(2, resolver, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                pending.value = null
                return Unit
            }
        }
    }
}
