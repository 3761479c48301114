/*
 * Sorts lists by one of many fixed orderings, chosen by the integer `order` given at construction.
 * Each branch casts both arguments to the one element type it expects and compares a single field
 * or derived key with `compareValues`. A branch is ascending when it passes (a, b) and descending
 * when it passes (b, a). The list being sorted must hold only the type its branch expects, or the
 * cast throws `ClassCastException`.
 */
package app.playback2

import ixrivo.RankedItem
import app.details.DetailItem
import app.details.VideoTypes
import app.library.LibraryFilterOption
import app.library.LibraryOrdering
import app.library.SortKeys
import app.media.MediaKind
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.data.remote.dto.trakt.TraktShowSeasonProgressDto
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.Locale

/**
 * Codes 0 to 25 have their own branches, and any other value falls to the final branch, which
 * sorts map entries by raw String key in descending, case-sensitive order.
 */
class SortComparator(val order: Int) : Comparator<Any?> {

    /**
     * Builds a comparator on branch 23, which sorts library entries by `LibraryOrdering.sortValue`
     * with the highest value first.
     */
    constructor(ordering: LibraryOrdering) : this(23)

    override fun compare(a: Any?, b: Any?): Int =
        when (order) {
            // An absent `traktRank` becomes `Int.MAX_VALUE`, so unranked entries go last; for
            // example, ranks 3, null and 1 sort to 1, 3, null.
            0 -> compareValues(
                (a as LibraryEntry).traktRank ?: Int.MAX_VALUE,
                (b as LibraryEntry).traktRank ?: Int.MAX_VALUE
            )
            // Swapping the arguments makes this descending, so the most recently listed entry
            // comes first.
            1 -> compareValues((b as LibraryEntry).listedAt, (a as LibraryEntry).listedAt)
            2 -> compareValues((b as LibraryEntry).listedAt, (a as LibraryEntry).listedAt)
            3 -> compareValues(
                (a as LibraryEntry).traktRank ?: Int.MAX_VALUE,
                (b as LibraryEntry).traktRank ?: Int.MAX_VALUE
            )
            4 -> compareValues((b as LibraryEntry).listedAt, (a as LibraryEntry).listedAt)
            5 -> compareValues((a as TraktShowSeasonProgressDto).number, (b as TraktShowSeasonProgressDto).number)
            // Sorts by most recently watched first.
            6 -> compareValues((b as WatchProgress).lastWatched, (a as WatchProgress).lastWatched)
            7 -> compareValues((b as WatchProgress).lastWatched, (a as WatchProgress).lastWatched)
            8 -> compareValues((b as WatchProgress).lastWatched, (a as WatchProgress).lastWatched)
            9 -> compareValues((b as WatchProgress).lastWatched, (a as WatchProgress).lastWatched)
            10 -> compareValues((b as WatchProgress).lastWatched, (a as WatchProgress).lastWatched)
            11 -> compareValues((b as WatchProgress).lastWatched, (a as WatchProgress).lastWatched)
            12 -> compareValues((b as WatchProgress).lastWatched, (a as WatchProgress).lastWatched)
            // Ascending, so the oldest watch comes first.
            13 -> compareValues((a as WatchedItem).watchedAt, (b as WatchedItem).watchedAt)
            14 -> {
                // Newest release year first; missing or unparsable years count as 0
                val yearB = (b as MetaPreview).releaseInfo?.trim()?.take(4)?.toIntOrNull() ?: 0
                // For example, "2019-2021" yields 2019, while "TBA" gives null and so 0, which
                // places it after every real year.
                val yearA = (a as MetaPreview).releaseInfo?.trim()?.take(4)?.toIntOrNull() ?: 0
                compareValues(yearB, yearA)
            }
            15 -> compareValues((a as RankedItem).rank, (b as RankedItem).rank)
            // Primary items map to 0 and all others to 1, so primary items come first.
            16 -> compareValues(
                if ((a as DetailItem).isPrimary) 0 else 1,
                if ((b as DetailItem).isPrimary) 0 else 1
            )
            // Orders by the value `VideoTypes.order` returns for each type, lowest first.
            17 -> compareValues(
                VideoTypes.order((a as TmdbVideoResult).type),
                VideoTypes.order((b as TmdbVideoResult).type)
            )
            // Lowercasing with `Locale.ROOT` keeps the order case-insensitive and independent of
            // the device locale.
            18 -> compareValues(
                (a as LibraryFilterOption).label.lowercase(Locale.ROOT),
                (b as LibraryFilterOption).label.lowercase(Locale.ROOT)
            )
            // Follows `MediaKind` declaration order, and `valueOf` throws
            // `IllegalArgumentException` for a `typeName` that matches no constant.
            19 -> compareValues(
                MediaKind.valueOf((a as LibraryFilterOption).typeName).ordinal,
                MediaKind.valueOf((b as LibraryFilterOption).typeName).ordinal
            )
            20 -> compareValues((a as LibraryEntry).listedAt, (b as LibraryEntry).listedAt)
            21 -> {
                val entryA = a as LibraryEntry
                // A blank name falls back to the id before normalizing, so entries without a name
                // still get a key, and the result is A to Z.
                val keyA = SortKeys.normalize(if (entryA.name.isBlank()) entryA.id else entryA.name)
                val entryB = b as LibraryEntry
                compareValues(keyA, SortKeys.normalize(if (entryB.name.isBlank()) entryB.id else entryB.name))
            }
            22 -> compareValues((b as LibraryEntry).listedAt, (a as LibraryEntry).listedAt)
            23 -> compareValues(LibraryOrdering.sortValue(b as LibraryEntry), LibraryOrdering.sortValue(a as LibraryEntry))
            24 -> {
                val entryB = b as LibraryEntry
                // Uses the same key as branch 21 but with the arguments swapped, giving Z to A.
                val keyB = SortKeys.normalize(if (entryB.name.isBlank()) entryB.id else entryB.name)
                val entryA = a as LibraryEntry
                compareValues(keyB, SortKeys.normalize(if (entryA.name.isBlank()) entryA.id else entryA.name))
            }
            // Map keys must be Strings, and they are compared lowercased in ascending order.
            25 -> compareValues(
                ((a as Map.Entry<*, *>).key as String).lowercase(Locale.ROOT),
                ((b as Map.Entry<*, *>).key as String).lowercase(Locale.ROOT)
            )
            else -> compareValues((b as Map.Entry<*, *>).key as String, (a as Map.Entry<*, *>).key as String)
        }
}
