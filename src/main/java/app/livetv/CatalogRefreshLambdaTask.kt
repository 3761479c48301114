/*
 * A coroutine effect that, when launched, runs refreshGroupsAndRetry with its row list states, key
 * and row focus requesters, casting both maps to their Compose value types first.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 1: refreshGroupsAndRetry over the row states and focus requesters keyed by [key] (CatalogRefreshLambda.kt). */
class CatalogRefreshLambda(val rowListStates: Map<String, Any>, val key: String, val rowFR: Map<String, Any>, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Erasure makes these map casts unchecked, so a value of another type is not caught here but
     * only where it is used as a LazyListState or FocusRequester.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        refreshGroupsAndRetry(rowListStates as Map<String, LazyListState>, key, rowFR as Map<String, FocusRequester>)
}
