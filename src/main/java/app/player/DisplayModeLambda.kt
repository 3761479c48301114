/*
 * Reads the current display mode of the activity's window as a two-argument suspend lambda that
 * never suspends: caseIndex 0 or 1 returns the mode's modeId, any other index the mode object
 * itself, and null when the window, decor view or display is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class DisplayModeLambda(
    private val activity: Activity,
    completion: Continuation<Any?>?,
    private val caseIndex: Int,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return DisplayModeLambda(activity, completion as Continuation<Any?>, caseIndex) as Continuation<Unit>
    }

    /**
     * Each invoke builds a fresh copy through create and runs it once with Unit.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as DisplayModeLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? = run {
        result.getOrThrow()
        val display = activity.window?.decorView?.display
        val mode: Any? = if (caseIndex != 0 && caseIndex != 1) {
            display?.mode
        } else {
            val modeId = display?.mode?.modeId;
            modeId
        }
        mode
    }
}
