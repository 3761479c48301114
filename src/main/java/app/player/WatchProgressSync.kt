package app.player

import app.flow.WatchProgressRepository
import app.home3.HeroEnrichmentCoroutine
import app.home3.HomeViewModel
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PrivaViaSettings
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

// WatchProgressSyncTask's store steps: the stored id is the content id itself; a write syncs remotely when asked at once, a completion always.
fun WatchProgressRepository.resolveContentId(contentId: String, videoId: String, profileId: Int): String = contentId

suspend fun WatchProgressRepository.upsertProgress(progress: WatchProgress, profileId: Int, immediate: Boolean) =
    upsert(progress, profileId, syncRemote = immediate)

suspend fun WatchProgressRepository.markCompleted(progress: WatchProgress, profileId: Int, allowZeroDurationCompletion: Boolean) =
    upsert(progress, profileId, syncRemote = true)

/** One preview enriched as the home hero is (HeroEnrichmentCoroutine): TMDB artwork, and the ratings when [withRatings]. */
suspend fun CoroutineScope.enrichPreview(
    semaphore: Semaphore, withRatings: Boolean, preview: MetaPreview, privaViaSettings: PrivaViaSettings, tmdbSettings: TmdbSettings, home: HomeViewModel,
): MetaPreview = HeroEnrichmentCoroutine(semaphore, withRatings, preview, privaViaSettings, tmdbSettings, home).run(this)
