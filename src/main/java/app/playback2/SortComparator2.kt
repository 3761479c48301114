/*
 * Each compare call casts wrapped and both items to the types its mode expects, so a mode used on
 * the wrong element type throws ClassCastException. Tie-breaks written with b before a sort their
 * field in descending order, and those with a before b sort ascending. A null season, episode or
 * size counts as 0. The secondary constructor always picks mode 20.
 */
package app.playback2

import app.data.youtube.MediaUtils
import app.data.youtube.RankedVideo
import app.library2.LibraryProviderOrder
import app.library2.LibraryUiState
import app.library2.LibraryViewModel
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.Comparator
import storage.LibraryComparator

/**
 * Comparator whose behaviour is picked by [field]. Most modes run the comparator held in
 * [wrapped] first and only break ties on a field of the compared items; the others use
 * [wrapped] as lookup data (rank maps, key order lists).
 */
class SortComparator2(@JvmField val wrapped: Any?, @JvmField val field: Int) : Comparator<Any?> {

    /**
     * This constructor uses mode 20, and the view model is ignored.
     */
    constructor(comparator: Comparator<*>, viewModel: LibraryViewModel) : this(comparator, 20)

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int {
        return when (field) {
            0 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                // Seeders sort in descending order on a tie: with seeders 50 and 10, the 50 comes
                // first.
                if (c == 0) compareValues((b as StreamOption).seeders, (a as StreamOption).seeders) else c
            }
            1 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                // Byte size sorts in descending order, so the larger stream wins a tie.
                if (c == 0) compareValues((b as StreamOption).bytes, (a as StreamOption).bytes) else c
            }
            2, 3 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                if (c == 0) compareValues((b as LibraryEntry).listedAt, (a as LibraryEntry).listedAt) else c
            }
            4 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                // Season sorts in ascending order, and a missing season counts as 0, so it comes
                // before season 1.
                if (c == 0) compareValues((a as WatchedItem).season ?: 0, (b as WatchedItem).season ?: 0) else c
            }
            5 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                // Episode sorts in ascending order, and a missing episode counts as 0, so it comes
                // first.
                if (c == 0) compareValues((a as WatchedItem).episode ?: 0, (b as WatchedItem).episode ?: 0) else c
            }
            6 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                // Higher progress sorts first.
                if (c == 0) compareValues((b as RankedVideo).progress, (a as RankedVideo).progress) else c
            }
            7 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                if (c == 0) {
                    // Only official == true maps to 0 and sorts first; false and null both map to
                    // 1 and stay tied.
                    compareValues(
                        if ((a as TmdbVideoResult).official == true) 0 else 1,
                        if ((b as TmdbVideoResult).official == true) 0 else 1,
                    )
                } else {
                    c
                }
            }
            8 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                // Larger size sorts first, and a null size counts as 0.
                if (c == 0) compareValues((b as TmdbVideoResult).size ?: 0, (a as TmdbVideoResult).size ?: 0) else c
            }
            9 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                if (c == 0) {
                    // The later publish time, as parsed by MediaUtils.parseIsoMillis, sorts first.
                    compareValues(
                        MediaUtils.parseIsoMillis((b as TmdbVideoResult).publishedAt),
                        MediaUtils.parseIsoMillis((a as TmdbVideoResult).publishedAt),
                    )
                } else {
                    c
                }
            }
            10, 14 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                // Unlike mode 4, season sorts in descending order here, so a null season, counted
                // as 0, comes after season 1.
                if (c == 0) compareValues((b as WatchProgress).season ?: 0, (a as WatchProgress).season ?: 0) else c
            }
            11, 15 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                if (c == 0) compareValues((b as WatchProgress).episode ?: 0, (a as WatchProgress).episode ?: 0) else c
            }
            12 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                if (c == 0) {
                    // Items are map entries keyed by pairs, and ties are broken by the pair's
                    // first component in ascending order, with null before any value.
                    compareValues(
                        ((a as Map.Entry<*, *>).key as Pair<*, *>).first as Comparable<Any>?,
                        ((b as Map.Entry<*, *>).key as Pair<*, *>).first as Comparable<Any>?,
                    )
                } else {
                    c
                }
            }
            13 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                if (c == 0) {
                    // Ties are broken the same way as in mode 12, but by the pair's second
                    // component.
                    compareValues(
                        ((a as Map.Entry<*, *>).key as Pair<*, *>).second as Comparable<Any>?,
                        ((b as Map.Entry<*, *>).key as Pair<*, *>).second as Comparable<Any>?,
                    )
                } else {
                    c
                }
            }
            16 -> {
                val entryA = a as LibraryEntry
                val providerOrder = (wrapped as LibraryProviderOrder).positions
                // The lookup key is type and id joined by a colon, so type movie with id 42 reads
                // "movie:42". An entry with no position gets Int.MAX_VALUE, sorts last and ties
                // with other unlisted entries.
                val aProvider = providerOrder["${entryA.type}:${entryA.id}"] ?: Int.MAX_VALUE
                val entryB = b as LibraryEntry
                val bProvider = providerOrder["${entryB.type}:${entryB.id}"] ?: Int.MAX_VALUE
                compareValues(aProvider, bProvider)
            }
            17, 21, 22, 23, 24, 25, 26, 27 -> {
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                // Id in ascending order is the final tie-break for all of these modes.
                if (c == 0) compareValues((a as LibraryEntry).id, (b as LibraryEntry).id) else c
            }
            18 -> {
                // Keys missing from the list sort after all listed ones.
                val order = wrapped as List<String>
                // indexOf scans the list on every comparison. With order [x, y], the key "z" gets
                // position 2 and sorts after y.
                val indexA = order.indexOf(a as String)
                val positionA = if (indexA < 0) order.size else indexA
                val indexB = order.indexOf(b as String)
                compareValues(positionA, if (indexB < 0) order.size else indexB)
            }
            19 -> {
                val entryA = a as LibraryEntry
                val rankKey = (wrapped as LibraryUiState).selectedListKey
                // The rank comes from the selected list first, then from traktRank, then defaults
                // to Int.MAX_VALUE. An entry ranked 3 in the list loses to one with no list rank
                // but traktRank 1.
                val rankA = entryA.listRanks[rankKey] ?: entryA.traktRank ?: Int.MAX_VALUE
                val entryB = b as LibraryEntry
                val rankB = entryB.listRanks[rankKey] ?: entryB.traktRank ?: Int.MAX_VALUE
                compareValues(rankA, rankB)
            }
            // wrapped compares the two years rather than the entries, and there is no further
            // tie-break.
            20 -> (wrapped as Comparator<Any?>).compare(
                LibraryComparator.yearOf(a as LibraryEntry),
                LibraryComparator.yearOf(b as LibraryEntry),
            )
            else -> {
                // Any other field value, including a negative one, behaves like modes 2 and 3,
                // with the newest listedAt first.
                val c = (wrapped as Comparator<Any?>).compare(a, b)
                if (c == 0) compareValues((b as LibraryEntry).listedAt, (a as LibraryEntry).listedAt) else c
            }
        }
    }
}
