/*
 * Picks a color from SharedHelpers.resolveColor(defaultMs, key) and writes it into outputState,
 * wrapped in d2.a0_2. If fromCache is unset, or url is null or blank, the write happens at once.
 * Otherwise PosterPaletteLoader(...).load() runs under withContext on Dispatchers.IO, and the a
 * field of its result is stored. The class is a hand-built SuspendLambda: create copies the
 * constructor values into a fresh instance, invoke starts it, and invokeSuspend switches on
 * stateLabel, with savedState carrying the target across the suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.ui4

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Resolves a color from [key] (falling back to [defaultMs]) and stores it in [outputState].
 * When [fromCache] is set and [url] is not blank, the color is loaded from [url] on the IO dispatcher.
 */
class FetchOffsetCoroutine(
    val fromCache: Boolean,
    val key: String?,
    val defaultMs: Long,
    val url: String?,
    val outputState: g1.i1_2<Any?>,
    val context: Context?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Branch 1 reads this with !!, so it must be set before the coroutine can resume there.
     */
    var savedState: g1.i1_2<Any?>? = null
    var stateLabel: Int = 0

    /**
     * value is ignored, and the copy is bound to completion, so every start begins at stateLabel
     * 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FetchOffsetCoroutine(
            fromCache, key, defaultMs, url, outputState, context, completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as FetchOffsetCoroutine)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val targetState: g1.i1_2<Any?>
        val resolved: Any?
        when (stateLabel) {
            0 -> {
                // Rethrows when the coroutine is started with a failure result.
                result.getOrThrow()
                targetState = outputState
                if (!fromCache) {
                    val color = SharedHelpers.resolveColor(defaultMs, key)
                    targetState.value = d2.a0_2(color)
                    return Unit
                }
                val requestedColor = SharedHelpers.resolveColor(defaultMs, key)
                val posterUrl = url
                if (posterUrl == null || posterUrl.isBlank()) {
                    targetState.value = d2.a0_2(requestedColor)
                    return Unit
                }
                val ioDispatcher = Dispatchers.IO
                // context is dereferenced with !!, so it must be non-null whenever fromCache is
                // set and url is not blank.
                val loader: suspend CoroutineScope.() -> Any? = { PosterPaletteLoader(0, context!!, posterUrl, requestedColor).load() }
                savedState = targetState
                // Both fields are set before the block starts, because a suspended block resumes
                // this object through invokeSuspend, which must then take branch 1.
                stateLabel = 1
                val outcome = suspend { withContext(ioDispatcher, loader) }
                    .startCoroutineUninterceptedOrReturn(this)
                // On suspension the loader's result arrives later in branch 1; otherwise it
                // finished at once and falls through with outcome.
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                resolved = outcome
            }
            1 -> {
                targetState = savedState!!
                // A failure thrown by the loader is rethrown here.
                resolved = result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The loader's result must be a d2.a0_2; its a field is copied into a new d2.a0_2 instead
        // of storing that object.
        val color = (resolved as d2.a0_2).a
        targetState.value = d2.a0_2(color)
        return Unit
    }
}
