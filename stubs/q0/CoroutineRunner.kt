// Stand-in for kotlinx.coroutines' withContext under the shortened name the updater calls
// (q0.CoroutineRunner.runWith); it hands on to the real withContext.
package q0

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

object CoroutineRunner {
    suspend fun <T> runWith(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}
