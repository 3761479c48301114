/*
 * Stores playback progress under a canonical content ID and keeps the watch-next entry in step,
 * and also fans preview enrichment out on the IO dispatcher. sync picks the in-progress or the
 * completion path from isCompleted. The owner's completionSynced flag links the two paths: once it
 * is set, in-progress updates are no longer stored or published.
 */
package app.player

import com.sysalin.tv.domain.model.PrivaViaSettings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.WatchProgress
import app.home3.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

private const val PREVIEW_ENRICHMENT_CONCURRENCY = 4

/**
 * Syncs [progress] to the repository, marks it completed once
 * [WatchProgress.isCompleted] holds, and updates the watch-next entry.
 */
private class WatchProgressSyncTask(
    private val owner: PlayerViewModel,
    private val progress: WatchProgress,
    private val force: Boolean,
) {

    suspend fun sync() {
        val store = owner.progressRepository
        val canonicalContentId = store.resolveContentId(
            contentId = progress.contentId,
            videoId = progress.videoId,
            profileId = owner.profileId,
        )
        val normalizedProgress = progress.copy(contentId = canonicalContentId)

        if (!normalizedProgress.isCompleted()) {
            // Sync as in-progress.
            if (!owner.completionSynced) {
                // This is skipped once completion has been recorded, and force decides whether the
                // write is immediate.
                store.upsertProgress(
                    progress = normalizedProgress,
                    profileId = owner.profileId,
                    immediate = force,
                )
                // Watch-next errors are swallowed so that they never fail the sync.
                runCatching { owner.watchNextManager.publishProgress(normalizedProgress) }.getOrNull()
            }
        } else {
            // Completion path.
            if (!owner.completionSynced) {
                // The flag is set before markCompleted, so it stays true even if that call throws.
                owner.completionSynced = true
                store.markCompleted(
                    progress = normalizedProgress,
                    profileId = owner.profileId,
                    allowZeroDurationCompletion = false,
                )
            }
            // This runs on every completed sync, even after completion was already recorded, and
            // its failures are ignored.
            runCatching { owner.watchNextManager.removeProgram(normalizedProgress.contentId) }
        }
    }

    // Enriches all previews on the IO dispatcher, at most four at a time.
    suspend fun enrichPreviews(
        scope: CoroutineScope,
        previews: List<MetaPreview>,
        forceEnrichment: Boolean,
        mdbSettings: PrivaViaSettings,
        tmdbSettings: TmdbSettings,
        home: HomeViewModel,
    ): List<Any?> {
        val semaphore = Semaphore(PREVIEW_ENRICHMENT_CONCURRENCY)
        // awaitAll returns results in the order of previews, an empty list yields an empty result,
        // and the first failing task makes it throw.
        return previews.map { preview ->
            scope.async(Dispatchers.IO) {
                enrichPreview(semaphore, forceEnrichment, preview, mdbSettings, tmdbSettings, home)
            }
        }.awaitAll()
    }
}
