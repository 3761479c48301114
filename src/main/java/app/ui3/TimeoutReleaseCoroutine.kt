/*
 * Holds two timed coroutine bodies in one SuspendLambda, chosen by variant. Variant 0 may wait 10
 * s and then write all three states. Variant 1 waits 5 s and may log HomeUiState fields and set
 * cancelled to true. label records whether the delay has already been passed: a suspended run
 * resumes at case 1 and then does the same work as the inline path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import android.util.Log
import app.home3.isReleased
import app.home3.HomeUiState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TimeoutReleaseCoroutine(
    val disposeWhenCancelled: Boolean,
    val cancelled: g1.i1_2<Any?>,
    val hoverColorState: g1.i1_2<Any?>,
    val deactivatedStates: g1.i1_2<Any?>,
    continuation: Continuation<*>?,
    val variant: Int,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    /**
     * Each new instance copies the fields and gets the new completion. Any variant other than 0 is
     * recreated as 1.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (this.variant) {
            0 -> return TimeoutReleaseCoroutine(
                disposeWhenCancelled,
                cancelled,
                hoverColorState,
                deactivatedStates,
                completion,
                0,
            )

            else -> return TimeoutReleaseCoroutine(
                disposeWhenCancelled,
                cancelled,
                hoverColorState,
                deactivatedStates,
                completion,
                1,
            )
        }
    }

    /**
     * Every call starts a fresh copy at label 0 with Unit, so this object's own label is not
     * advanced by invoke.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        when (this.variant) {
            0 -> return (this.create(p1, p2) as TimeoutReleaseCoroutine).invokeSuspend(Result.success(Unit))

            else -> return (this.create(p1, p2) as TimeoutReleaseCoroutine).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(obj: Result<Any?>): Any? {
        when (this.variant) {
            // After 10 s, clears all three states unless the first is unset or the flag is given
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        obj.getOrThrow()
                        // cancelled must hold a Boolean here, because a null or other value fails
                        // the cast. When it holds false, or disposeWhenCancelled is true, the body
                        // ends before any delay.
                        if (!(this.cancelled.value as Boolean) || this.disposeWhenCancelled) {
                            return Unit
                        }
                        this.label = 1
                        // If the delay finishes without suspending, the reset runs inline below.
                        // Otherwise the resume enters case 1, which writes the same three values.
                        if (suspend { delay(10000L) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) == suspended) {
                            return suspended
                        }
                        this.cancelled.value = false
                        this.hoverColorState.value = null
                        this.deactivatedStates.value = false
                        return Unit
                    }

                    1 -> {
                        obj.getOrThrow()
                        this.cancelled.value = false
                        this.hoverColorState.value = null
                        this.deactivatedStates.value = false
                        return Unit
                    }

                    else -> {
                        // A label other than 0 or 1 means the body was resumed without having been
                        // started.
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }

            // After 5 s, releases the gate if it is still closed
            else -> {
                val suspended = COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        obj.getOrThrow()
                        this.label = 1
                        if (suspend { delay(5000L) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) == suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        obj.getOrThrow()
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // The check runs only after the 5 s delay. If isReleased reports true by then,
                // nothing is logged or written.
                if (!isReleased(this.cancelled)) {
                    // hoverColorState must hold a HomeUiState and deactivatedStates a Boolean at
                    // this point, or the casts throw. The log's catalogs field prints
                    // disposeWhenCancelled.
                    val isLoading = (this.hoverColorState.value as HomeUiState).isLoading
                    val cwResolved = this.deactivatedStates.value as Boolean
                    val cwItems = (this.hoverColorState.value as HomeUiState).continueWatchingItems.size
                    Log.d(
                        "HomeGate",
                        "RELEASE timeout: isLoading=$isLoading cwResolved=$cwResolved catalogs=$disposeWhenCancelled cwItems=$cwItems",
                    )
                    this.cancelled.value = true
                }
                return Unit
            }
        }
    }
}
