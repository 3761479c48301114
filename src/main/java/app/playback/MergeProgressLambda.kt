package app.playback

import app.library.ProgressSyncProvider
import app.playback2.ContentProgressEntry
import app.playback2.SortComparator
import com.sysalin.tv.data.local.ContentPreferences
import com.sysalin.tv.domain.model.WatchProgress
import io.sentry.android.replay.h_2

/**
 * Case 0 builds a [PlaybackShuffleState] from shuffle preferences, episode progress and watched episodes.
 * Any other case merges provider and local watch progress and fills in missing metadata.
 */
class MergeProgressLambda(
    private val caseIndex: Int,
    private val primary: Any?,
    private val secondary: Any?,
) : suspend (Any?, Any?, Any?) -> Any? {
    /**
     * Casts are unchecked: wrong argument types fail at the first use inside the branch, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?, third: Any?): Any? = when (caseIndex) {
        // Arguments arrive as (preferences, episode progress, watched set), so the second and
        // third swap places in the state.
        0 -> PlaybackShuffleState(
            (first as ContentPreferences).settingsFor(primary as String, secondary as String),
            third as Set<Pair<Int, Int>>,
            second as Map<String, Any?>,
        )
        else -> {
            val providerEntries = first as List<WatchProgress>
            val localEntries = second as List<WatchProgress>
            val metadata = third as Map<String, ContentProgressEntry>
            // The callback result is cast to Boolean for each local entry, so any non-Boolean
            // result throws.
            val retainsLocalProgress = (primary as ProgressSyncProvider)::retainsLocalProgress

            // Local entries are only kept when local progress is retained for the content
            // and the provider has no entry for the same content, season and episode.
            val providerKeys = providerEntries.mapTo(LinkedHashSet()) { Triple(it.contentId, it.season, it.episode) }
            // Provider entries are always kept; the merged list is sorted before metadata is
            // applied and sorted again afterwards.
            val merged = buildList {
                addAll(providerEntries)
                for (progress in localEntries) {
                    // The callback runs for every local entry, even ones the provider already
                    // covers.
                    if ((retainsLocalProgress(progress.contentId) as Boolean) &&
                        Triple(progress.contentId, progress.season, progress.episode) !in providerKeys
                    ) {
                        add(progress)
                    }
                }
            }.sortedWith(h_2(21))

            // Entries with no metadata for their content id pass through unchanged.
            merged.map { progress ->
                val entry = metadata[progress.contentId] ?: return@map progress
                val season = progress.season
                val episode = progress.episode
                // Episode metadata is looked up only when both season and episode are known.
                val episodeEntry = if (season != null && episode != null) {
                    entry.episodes[season to episode]
                } else {
                    null
                }
                // The stored name is replaced only when it is blank or just the content id.
                val useEntryName = progress.name.isBlank() || progress.name == progress.contentId
                // Stored values win; an episode thumbnail stands in for a missing backdrop.
                val backdrop = progress.backdrop ?: entry.backdrop ?: episodeEntry?.thumbnail
                val episodeDuration = episodeEntry?.duration ?: 0L
                // A positive episode duration beats the content duration, e.g. episode 0 and
                // content 1200 gives 1200.
                var duration = episodeDuration.takeIf { it > 0L } ?: entry.duration
                val name = if (useEntryName) entry.name ?: progress.name else progress.name
                val poster = progress.poster ?: entry.poster
                val logo = progress.logo ?: entry.logo
                // A positive stored duration always wins. If neither stored nor metadata duration
                // is positive, the stored value is kept.
                if (progress.duration > 0L) {
                    duration = progress.duration
                } else if (duration <= 0L) {
                    duration = progress.duration
                }

                // Only these six fields change; everything else, including the position, is copied
                // as is.
                progress.copy(
                    name = name,
                    poster = poster,
                    backdrop = backdrop,
                    logo = logo,
                    episodeTitle = progress.episodeTitle ?: episodeEntry?.title,
                    duration = duration,
                )
            }.sortedWith(SortComparator(11))
        }
    }
}
