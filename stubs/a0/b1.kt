// Stand-in for the UI toolkit (Compose foundation awaitEachGesture's block, shortened name), written for this
// project: while the caller's context is active, runs the gesture block, then waits until every pointer is up.
package a0

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

class b1(private val context: CoroutineContext, private val block: Function2<Any?, Any?, Any?>, continuation: Any?) :
    suspend (AwaitPointerEventScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: AwaitPointerEventScope) {
        while (context.isActive) {
            (block as suspend (AwaitPointerEventScope) -> Unit)(scope)
            app.support.dispatchPending(scope, PointerEventPass.Final)
        }
    }
}
