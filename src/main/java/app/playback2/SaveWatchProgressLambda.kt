/*
 * Fetches progress for one key and stores it in the owner's fetchedProgress map. A mutex-guarded
 * check lets only one fetch per target run at a time and drops results that arrive after the
 * episode index has moved. The target is registered in inFlightTargets before the fetch, and the
 * finally block removes it again.
 */
package app.playback2

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

class SaveWatchProgressLambda(
    @JvmField val owner: ProgressRepositoryImpl,
    @JvmField val key: String,
    @JvmField val progress: WatchProgress,
    @JvmField val episodeIndex: Int,
    @JvmField val target: SyncTarget,
) {
    suspend operator fun invoke() {
        val mutex = owner.progressMutex
        // Claim the target unless the index moved on, the key is already loaded or the target is in flight
        val accepted = mutex.withLock {
            if (owner.indexState.currentIndex.value != episodeIndex ||
                owner.fetchedProgress.value.containsKey(key) || owner.inFlightTargets.contains(target)
            ) {
                false
            } else {
                owner.inFlightTargets.add(target)
                true
            }
        }
        if (!accepted) return
        try {
            // A null fetch result returns early, but the finally block still clears the target.
            val fetched = owner.fetchProgress(key, progress.contentType) ?: return
            // Checked again after the fetch, because the index may have changed while it ran; a
            // stale result is discarded.
            if (owner.indexState.currentIndex.value != episodeIndex) return
            owner.fetchedProgress.update { it + (key to fetched) }
        } finally {
            // NonCancellable lets the unlock-and-remove run even if the caller is cancelled;
            // otherwise the target would stay marked in flight and block later saves for it.
            withContext(NonCancellable) { mutex.withLock { owner.inFlightTargets.remove(target) } }
        }
    }
}
