/*
 * Loads one reference subtitle for a candidate: when its URL equals the target key, the already
 * loaded or in-flight target result is reused, otherwise it is fetched through the scheduler under
 * the two given semaphores.
 */
package app.alignment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Semaphore

internal class CachedReferenceLoader(
    private val request: AutoSyncSubtitleCandidate,
    private val targetKey: String,
    private val cachedResult: Ref.ObjectRef<LoadedSubtitle?>,
    private val pendingResult: Deferred<Any?>,
    private val semaphore: Semaphore,
    private val limiter: Semaphore,
) {
    suspend fun load(): LoadedSubtitle? {
        return if (request.url == targetKey) {
            // The pending result is awaited only while nothing is cached yet.
            cachedResult.element ?: (pendingResult.await() as LoadedSubtitle?)
        } else {
            AlignmentScheduler.loadSubtitle(
                request.url,
                emptyMap(),
                language = request.language,
                semaphore = semaphore,
                limiter = limiter,
            )
        }
    }
}
