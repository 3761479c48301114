package app.addons.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls [listState] to the item at [index]: the catalog just moved in the catalog order sheet, or the season
 * whose item the detail page's season list does not show. [kind] tells the two callers apart; [continuation] keeps
 * the form of the call.
 */
class CatalogCountSuspendLambda(
    private val index: Int,
    private val kind: Int,
    private val listState: g0.f0_2,
    private val continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(index)
    }
}
