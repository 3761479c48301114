// Stand-in for kotlinx.coroutines' withContext in compiled form (shortened oa.x_2.x: context, block, continuation).
package oa

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object x_2 {
    @JvmStatic
    fun x(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? =
        suspend { withContext(context, block) }.startCoroutineUninterceptedOrReturn(continuation)
    /** The source form (ClearCacheLambda): withContext itself. */
    @JvmName("xSource") suspend fun x(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) = withContext(context, block)
}
