/*
 * Runs one catalog fetch for id while holding a semaphore permit, so the semaphore's permit count
 * caps how many fetches run at once. The fetch is bridged to suspension by handing fetchCatalog
 * the coroutine's continuation.
 */
package app.player

import app.playback2.CatalogSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/** Loads [id]'s entry from [source] under one permit of [semaphore] (PreferenceSyncLambda 23 starts one per id). */
class MetaLoadTask(
    private val semaphore: Semaphore,
    private val source: CatalogSource,
    private val id: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withPermit releases the permit when the fetch resumes or throws.
        semaphore.withPermit {
            suspendCoroutineUninterceptedOrReturn<Any?> { source.fetchCatalog(id, null, null, null, null, null, it) }
        }
    }
}
