/*
 * Resolves a next-up item for each watch-progress entry through loadNextUp and records resolved
 * ids in the shared resolvedIds and unwatchedIds sets. Resolved items gather in a local list that
 * is merged into the view model every three items with the last argument false, then once more
 * with true after cacheResults runs. Entries without a result fall back to cached metadata in
 * analyzeLoadedState, which can still mark the id resolved and hand it to the watched-series
 * holder with a release time. The cutoff, when set, filters items before each merge, and yield
 * runs after each entry.
 */
package app.home3

import android.util.Log
import app.library.SourceKey
import app.playback2.ProgressRepositoryImpl
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.yield

class ContinueWatchingResolver(
    private val progressList: ArrayList<WatchProgress>,
    private val repository: HomeViewModel,
    private val includeAll: Boolean,
    private val resolvedIds: ConcurrentHashMap.KeySetView<String, Boolean>,
    private val cutoffTime: Long?,
    private val unwatchedIds: ConcurrentHashMap.KeySetView<String, Boolean>,
    private val excludedIds: Set<String>,
    private val sortMode: ContinueWatchingSortMode,
    private val limit: Int,
    private val watchedItems: List<WatchedItem>
) {
    suspend fun resolve() {
        val sectionItems = ArrayList<NextUpItem>()
        var cacheCounter = 0

        for (progress in progressList) {
            // Every entry is added to failedRowKeys first, including those skipped below as
            // watched series.
            repository.failedRowKeys.add(progress.contentId)

            // Watched series skip resolution entirely; the yield still runs so the loop stays
            // cooperative.
            if (repository.watchedSeriesStateHolder.isWatchedSeries(progress.contentId)) {
                yield()
                continue
            }

            val sectionResult = loadNextUp(
                repository = repository,
                progress = progress,
                useProgressAndStatus = includeAll,
                disableRetryOnce = null
            )

            // Diagnostics only: classifies the result for ixrivo-tracked progress and logs it
            // without changing state. The checks run in order, so a null result wins over a
            // watched match, which wins over position.
            if (isIxrivoProgress(progress)) {
                val ixrivoWatchedEpisodes = watchedItems.filter {
                    it.trackingProviderId.equals("ixrivo", ignoreCase = true) &&
                        it.contentId.equals(progress.contentId, ignoreCase = true) &&
                        it.season != null && it.episode != null && it.season != 0
                }
                val seedEpisode = sectionResult?.info?.let { EpisodeKey(it.season, it.episode) }
                val resolvedHasIxrivoEpisode = seedEpisode != null && ixrivoWatchedEpisodes.any {
                    it.season == seedEpisode.season() && it.episode == seedEpisode.episode()
                }
                val progressEpisode = toSeasonEpisode(progress)
                val seedResolution = when {
                    sectionResult == null -> "NO_NEXT"
                    resolvedHasIxrivoEpisode -> "RESOLVED_WATCHED_EPISODE"
                    // For example, when compareEpisodePosition rates the resolved episode at or
                    // before the progress episode, the finding is RESOLVED_NOT_AFTER_SEED.
                    seedEpisode != null && progressEpisode != null &&
                        seedEpisode.compareEpisodePosition(progressEpisode) <= 0 -> "RESOLVED_NOT_AFTER_SEED"
                    else -> "RESOLVED_UNWATCHED_EPISODE"
                }
                Log.d(
                    "IxrivoCwDiag",
                    "async key=${SourceKey.contentKey(progress.contentId)} seed=${progressEpisode?.label() ?: "none"} " +
                        "resolved=${seedEpisode?.label() ?: "none"} exact=${ixrivoWatchedEpisodes.size} shownInExact=$resolvedHasIxrivoEpisode " +
                        "finding=$seedResolution"
                )
            }

            if (sectionResult != null) {
                resolvedIds.add(progress.contentId)
                // A null cutoff marks every resolved id unwatched. With cutoff 1000 and
                // releaseMillis 900 not yet released, the id stays resolved but is not added to
                // unwatchedIds.
                if (cutoffTime == null || sectionResult.info.releaseMillis >= cutoffTime || sectionResult.info.isReleasedNow) {
                    unwatchedIds.add(progress.contentId)
                }
                if (progress.contentId in repository.watchedSeriesStateHolder.watchedKeysFlow.value) {
                    // Only ids already in the watched keys are considered, and KEEP_WITH_BADGE
                    // leaves the badge untouched.
                    val badgeAction = if (sectionResult.info.clearsBadge) {
                        BadgeAction.KEEP_AND_CLEAR_BADGE
                    } else {
                        BadgeAction.KEEP_WITH_BADGE
                    }
                    if (badgeAction == BadgeAction.KEEP_AND_CLEAR_BADGE) {
                        applyBadge(repository, progress.contentId, sectionResult.info.episode, sectionResult.info.season)
                    }
                }
                sectionItems.add(sectionResult)
                cacheCounter++

                // Publish partial results after every three resolved items.
                if (cacheCounter >= 3) {
                    val filtered = filterForCutoff(sectionItems)
                    if (filtered.isNotEmpty()) {
                        val ids = resolvedIds.toSet()
                        repository.mergeNextUpItems(filtered, ids, excludedIds, sortMode, limit, false)
                    }
                    // The list is never cleared, so each batch merge resends everything resolved
                    // so far; after six items the second merge passes all six.
                    cacheCounter = 0
                }
            } else {
                analyzeLoadedState(progress, sectionItems)
            }

            yield()
        }

        // The cast throws unless watchProgressRepository is a ProgressRepositoryImpl.
        val allProgress = (repository.watchProgressRepository as ProgressRepositoryImpl).getAll()
        cacheResults(repository, allProgress)

        // resolvedIds is shared, so ids added by the metadata fallback also trigger this final
        // merge, whose last argument true sets it apart from the batches.
        if (resolvedIds.isNotEmpty()) {
            val filtered = filterForCutoff(sectionItems)
            val ids = resolvedIds.toSet()
            repository.mergeNextUpItems(filtered, ids, excludedIds, sortMode, limit, true)
        }
    }

    private fun filterForCutoff(items: List<NextUpItem>): List<NextUpItem> {
        // With no cutoff, an unfiltered copy is returned.
        val cutoff = cutoffTime ?: return items.toList()
        return items.filter { it.info.releaseMillis >= cutoff || it.info.isReleasedNow }
    }

    private suspend fun analyzeLoadedState(item: WatchProgress, sectionItems: List<NextUpItem>) {
        // A missing season or episode defaults to 1, so season null and episode 4 give "id|1|4".
        val key = "${item.contentId}|${item.season ?: 1}|${item.episode ?: 1}"

        synchronized(repository.cwNextUpResolutionCache) {
            repository.cwNextUpResolutionCache[key] = null
        }

        // Tries the entry's own type prefix, then series, then tv.
        val meta = synchronized(repository.metaCache) {
            repository.metaCache["${item.contentType}:${item.contentId}"]
                ?: repository.metaCache["series:${item.contentId}"]
                ?: repository.metaCache["tv:${item.contentId}"]
        }

        if (meta != null) {
            resolvedIds.add(item.contentId)
            val partial = filterForCutoff(sectionItems)
            val resolvedSnapshot = resolvedIds.toSet()
            repository.mergeNextUpItems(partial, resolvedSnapshot, excludedIds, sortMode, limit, false)

            // Without a known next release, assume one week from now.
            val fallbackDays = System.currentTimeMillis() + 604_800_000L
            val releaseStamp = repository.nextReleaseCache[item.contentId] ?: fallbackDays

            repository.watchedSeriesStateHolder.updateWatchedSeries(
                repository.watchedSeriesStateHolder.watchedKeysFlow.value,
                setOf(item.contentId),
                mapOf(item.contentId to releaseStamp)
            )
        }
    }
}
