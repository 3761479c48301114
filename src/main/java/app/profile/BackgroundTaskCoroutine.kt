package app.profile

import androidx.compose.foundation.gestures.ScrollScope
import app.library.support.c0_2
import kotlin.coroutines.Continuation

/**
 * The scroll block with which app.home2.CatalogPrefetchAction brings a catalog row's item into the grid before
 * focusing it: it scrolls [state] to [index]. Built as `BackgroundTaskCoroutine(state, index, null, 1)`; only
 * variant 1 is built.
 */
class BackgroundTaskCoroutine(
    private val state: c0_2,
    private val index: Int,
    private val completion: Continuation<Any?>?,
    private val variant: Int,
) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        state.scrollToItem(index)
    }
}
