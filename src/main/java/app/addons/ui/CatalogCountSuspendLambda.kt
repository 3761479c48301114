package app.addons.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Brings the item at [index] of the list [state] into view: kind 0 after the catalog order screen
 * moves a catalog (StartupAction), kind 1 for an episode whose row is not laid out yet
 * (EpisodeIdCallback). Both kinds scroll the same way; the continuation the compiled form passes is
 * not kept.
 */
class CatalogCountSuspendLambda(
    private val index: Int,
    private val kind: Int,
    private val state: g0.f0_2,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        state.scrollToItem(index)
    }
}
