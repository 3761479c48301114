/*
 * Orders many item types through one Comparator: language pairs, videos, alignment requests,
 * profiles, tracks, watch progress, versions, previews, cards and contributors. Kind picks the
 * branch. Most branches call the delegate first and compare one more field only when it returns 0.
 * Kinds 0, 23 and 26 instead use the delegate as a lookup source. Chaining instances through
 * SortComparator2 delegates builds multi-key orders. Delegate and items are cast per branch, so a
 * mismatched kind throws ClassCastException.
 */
package app.player

import androidx.recyclerview.widget.p_2
import app.alignment.AlignRequest
import app.alignment.AlignmentRequest
import app.alignment.AlignmentScheduler
import app.alignment.Profile
import app.alignment.ReverseComparator
import app.alignment.Track
import app.ondemand.OnDemandImporter
import app.ondemand.VersionInfo
import app.playback2.Contributor
import app.playback2.ContributorComparator
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import io.sentry.android.replay.h_2
import java.util.Locale
import pellefen.mapping.CardData
import pellefen.mapping.CloudPlaybackSessionStore

// Each kind adds a tie-breaker on top of the ordering given by the delegate.
internal class SortComparator2(
    private val delegate: Any,
    private val kind: Int,
) : Comparator<Any?> {

    /**
     * Returns negative, zero or positive the same way as compareValues. Each tie-break compares
     * one field, and where lhs and rhs are swapped the order is descending.
     */
    override fun compare(lhs: Any?, rhs: Any?): Int {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Ranks each pair by its second element, lowercased with Locale.ROOT, as looked up in
            // the map. Languages missing from the map get rank 3, so with {"en"→0} a pair holding
            // "EN" sorts before one holding "fr" (0 vs 3).
            0 -> {
                val selected = (delegate as Map<String, Int>)
                val leftLanguage = ((lhs as Pair<*, *>).second as String).lowercase(Locale.ROOT)
                val leftRank = selected[leftLanguage] ?: 3
                val rightLanguage = ((rhs as Pair<*, *>).second as String).lowercase(Locale.ROOT)
                val rightRank = selected[rightLanguage] ?: 3
                return compareValues(leftRank, rightRank)
            }
            // On a tie, videos compare by episode. A null episode counts as Int.MAX_VALUE, so it
            // sorts after every numbered one.
            1 -> {
                val result = (delegate as SortComparator).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues(
                        (lhs as Video).episode ?: Int.MAX_VALUE,
                        (rhs as Video).episode ?: Int.MAX_VALUE
                    )
                } else result
            }
            // On a tie, videos compare by title in case-sensitive String order.
            2 -> {
                val result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) compareValues((lhs as Video).title, (rhs as Video).title) else result
            }
            // Same title tie-break as kind 2, but the delegate must be a SortComparator.
            3 -> {
                val result = (delegate as SortComparator).compare(lhs, rhs)
                return if (result == 0) compareValues((lhs as Video).title, (rhs as Video).title) else result
            }
            4 -> {
                val result = (delegate as SortComparator).compare(lhs, rhs)
                return if (result == 0) compareValues((lhs as Video).title, (rhs as Video).title) else result
            }
            // On a tie, requests compare by score, lowest first.
            5 -> {
                val storeSelector = delegate as p_2
                val result = storeSelector.compare(lhs, rhs)
                return if (result == 0) {
                    compareValues((lhs as AlignmentRequest).score, (rhs as AlignmentRequest).score)
                } else result
            }
            // On a tie, requests compare by target.primaryScore, ascending.
            6 -> {
                val result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues(
                        (lhs as AlignmentRequest).target.primaryScore,
                        (rhs as AlignmentRequest).target.primaryScore
                    )
                } else result
            }
            // On a tie, requests compare by target.secondaryScore, ascending.
            7 -> {
                val result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues(
                        (lhs as AlignmentRequest).target.secondaryScore,
                        (rhs as AlignmentRequest).target.secondaryScore
                    )
                } else result
            }
            // Unflagged requests map to 0 and flagged ones to 1, so among ties unflagged requests
            // come first.
            8 -> {
                val result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues(
                        if ((lhs as AlignmentRequest).flagged) 1 else 0,
                        if ((rhs as AlignmentRequest).flagged) 1 else 0
                    )
                } else result
            }
            // Negating priority puts higher priorities first: 5 and 2 become -5 and -2, so 5
            // precedes 2.
            9 -> {
                val result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues(
                        -(lhs as AlignmentRequest).source.entry.priority,
                        -(rhs as AlignmentRequest).source.entry.priority
                    )
                } else result
            }
            10 -> {
                val result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues(
                        (lhs as AlignmentRequest).target.key.value,
                        (rhs as AlignmentRequest).target.key.value
                    )
                } else result
            }
            // On a tie, profiles compare by AlignmentScheduler.sortKey of their item.
            11 -> {
                var result = (delegate as SortComparator2).compare(lhs, rhs)
                if (result == 0) {
                    result = compareValues(
                        AlignmentScheduler.sortKey((lhs as Profile).item),
                        AlignmentScheduler.sortKey((rhs as Profile).item)
                    )
                }
                return result
            }
            12 -> {
                var result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) compareValues((lhs as Profile).item.id, (rhs as Profile).item.id) else result
            }
            // The tie-break passes rhs first, so heavier profiles come first (weight 3 before 1).
            13 -> {
                val result = (delegate as p_2).compare(lhs, rhs)
                return if (result == 0) compareValues((rhs as Profile).weight, (lhs as Profile).weight) else result
            }
            // On a tie, requests compare by AlignmentScheduler.sortKey of their item, as kind 11
            // does for profiles.
            14 -> {
                var result = (delegate as SortComparator2).compare(lhs, rhs)
                if (result == 0) {
                    result = compareValues(
                        AlignmentScheduler.sortKey((lhs as AlignRequest).item),
                        AlignmentScheduler.sortKey((rhs as AlignRequest).item)
                    )
                }
                return result
            }
            15 -> {
                var result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues((lhs as AlignRequest).item.id, (rhs as AlignRequest).item.id)
                } else result
            }
            // Swapped arguments put the higher score first.
            16 -> {
                val result = (delegate as ReverseComparator).compare(lhs, rhs)
                return if (result == 0) compareValues((rhs as AlignRequest).score, (lhs as AlignRequest).score) else result
            }
            // Swapped arguments put the higher secondaryScore first.
            17 -> {
                val result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues((rhs as AlignRequest).secondaryScore, (lhs as AlignRequest).secondaryScore)
                } else result
            }
            18 -> {
                val result = (delegate as p_2).compare(lhs, rhs)
                return if (result == 0) compareValues((lhs as Track).name, (rhs as Track).name) else result
            }
            // On a tie, tracks with more entries come first (5 entries before 2).
            19 -> {
                val result = (delegate as ReverseComparator).compare(lhs, rhs)
                return if (result == 0) compareValues((rhs as Track).entries.size, (lhs as Track).entries.size) else result
            }
            // On a tie, the larger timestamp comes first.
            20 -> {
                val result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) compareValues((rhs as Track).timestamp, (lhs as Track).timestamp) else result
            }
            // A null season counts as 0, so it ties with season 0 and sorts before season 1.
            21 -> {
                var result = (delegate as p_2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues((lhs as WatchProgress).season ?: 0, (rhs as WatchProgress).season ?: 0)
                } else result
            }
            // A null episode counts as 0, as kind 21 does for seasons.
            22 -> {
                var result = (delegate as SortComparator2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues((lhs as WatchProgress).episode ?: 0, (rhs as WatchProgress).episode ?: 0)
                } else result
            }
            // No delegate ordering is used here. Versions sort by the importer's qualityRank with
            // the arguments swapped, so the larger rank comes first.
            23 -> {
                val importer = delegate as OnDemandImporter
                return compareValues(
                    importer.qualityRank((rhs as VersionInfo).quality),
                    importer.qualityRank((lhs as VersionInfo).quality)
                )
            }
            // On a tie, previews compare by releaseInfo as text, descending. A null value becomes
            // "", which sorts after every non-empty string.
            24 -> {
                var result = (delegate as h_2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues(
                        (rhs as MetaPreview).releaseInfo ?: "",
                        (lhs as MetaPreview).releaseInfo ?: ""
                    )
                } else result
            }
            // On a tie, previews sort by imdbRating, highest first. A null rating counts as -1.0,
            // which puts it below any rating of 0 or more.
            25 -> {
                var result = (delegate as h_2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues((rhs as MetaPreview).imdbRating ?: -1.0f, (lhs as MetaPreview).imdbRating ?: -1.0f)
                } else result
            }
            // Items are ids. Each id's value is read from prefs under its lastWatchedKey, and a
            // missing key reads as 0. Ids then sort ascending by that value, so unrecorded ids
            // come first.
            26 -> {
                val stateStore = delegate as CloudPlaybackSessionStore
                val leftId = lhs as String
                val lastWatched = stateStore.prefs.getLong(CloudPlaybackSessionStore.lastWatchedKey(leftId), 0L)
                val rightId = rhs as String
                val lastWatchedOther = stateStore.prefs.getLong(CloudPlaybackSessionStore.lastWatchedKey(rightId), 0L)
                return compareValues(lastWatched, lastWatchedOther)
            }
            // Lowercasing with Locale.ROOT makes "abc" and "Abc" tie, whatever the device locale
            // is.
            27 -> {
                var result = (delegate as h_2).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues(
                        (lhs as CardData).title.lowercase(Locale.ROOT),
                        (rhs as CardData).title.lowercase(Locale.ROOT)
                    )
                } else result
            }
            // Contributor names are lowercased with Locale.ROOT before comparing, as kind 27 does
            // for card titles.
            28 -> {
                var result = (delegate as ContributorComparator).compare(lhs, rhs)
                return if (result == 0) {
                    compareValues(
                        (lhs as Contributor).name.lowercase(Locale.ROOT),
                        (rhs as Contributor).name.lowercase(Locale.ROOT)
                    )
                } else result
            }
            else -> {
                // Every kind above 28 lands here. On a tie, contributors sort by count, highest
                // first.
                val result = (delegate as h_2).compare(lhs, rhs)
                return if (result == 0) compareValues((rhs as Contributor).count, (lhs as Contributor).count) else result
            }
        }
    }
}
