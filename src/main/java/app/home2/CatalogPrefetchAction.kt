/*
 * Prepares the position a catalog row should scroll to. It clamps startIndex to the row, passes a
 * BackgroundTaskCoroutine for that index to catalogState.a when no entry matches it, and waits two
 * frames. It then calls loadGuard.a and clears loadingState.
 */
package app.home2

import app.home.FrameCallbackLambda
import app.profile.BackgroundTaskCoroutine
import b2.z_2
import com.sysalin.tv.domain.model.CatalogRow
import g1.MutableState
import g1.b1
import app.library.support.c0_2
import app.library.support.t_2
import kotlinx.coroutines.CoroutineScope
import y.r1_2
import kotlin.coroutines.coroutineContext

class CatalogPrefetchAction(
    val row: CatalogRow?,
    val startIndex: Int,
    val catalogState: c0_2,
    val loadGuard: z_2,
    val loadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!loadingState.value) return
        val items = row?.items ?: emptyList()
        if (items.isEmpty()) return
        // Clamping keeps the index in range: startIndex 12 on a five-item row becomes 4, and -1
        // becomes 0.
        val targetIndex = startIndex.coerceIn(0, items.lastIndex)
        if (catalogState.g().m.none { loadedPage -> (loadedPage as t_2).a == targetIndex }) {
            catalogState.a(r1_2.Default, BackgroundTaskCoroutine(catalogState, targetIndex, null, 1))
        }
        // let two frames pass before requesting focus
        repeat(2) {
            b1.a(coroutineContext).k(FrameCallbackLambda(25))
        }
        // If loadGuard.a throws IllegalStateException, loadingState stays true, so a later run of
        // this action gets past the first check again.
        try {
            loadGuard.a()
            loadingState.value = false
        } catch (e: IllegalStateException) {
        }
    }
}
