// Stand-in for kotlinx.coroutines' withContext in compiled form (shortened oa.x_2.x: context, block, continuation),
// and for DataStore's edit under the same name.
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
    /** DataStore's edit under the same short name (BackgroundTask2): hands on to app.ui4.HiltAndDataStoreCalls.x. */
    suspend fun x(dataStore: androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>,
        transform: suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit) = app.ui4.HiltAndDataStoreCalls.x(dataStore, transform)
}
