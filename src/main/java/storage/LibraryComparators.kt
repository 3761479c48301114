package storage

import com.sysalin.tv.domain.model.LibraryEntry
import app.library2.LibraryProviderOrder
import library.LibraryUiState
import library.LibraryViewModel

/** The library repository the library screen reads its entries from (provider id 6). */
typealias LibraryRepositoryImpl = app.playback2.LibraryRepository

/**
 * The library's composed comparators, selected by kind:
 * 16 an entry's rank in a tracking service's order (unranked last); 18 type keys in the given
 * preferred order (others after, alphabetically); 19 an entry's rank on the state's selected list
 * (its list rank, else the service rank; unranked last); 17 and 21-28 the delegate, then the entry
 * id, so equal entries keep one fixed order; the year comparator compares entries by their
 * release year with the given Long comparator.
 */
class LibraryComparator<T> private constructor(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : Comparator<T> {
    constructor(order: LibraryProviderOrder, kind: Int) : this(order, null, kind)
    constructor(delegate: Comparator<T>, kind: Int) : this(delegate, null, kind)
    constructor(typeOrder: List<String>, kind: Int) : this(typeOrder, null, kind)
    constructor(state: LibraryUiState, kind: Int) : this(state, null, kind)
    constructor(yearComparator: Comparator<Long?>, viewModel: LibraryViewModel) : this(yearComparator, viewModel, -1)

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: T, b: T): Int = when (kind) {
        16 -> {
            // The service's order: each id's position in the list it returned.
            val ranks = (first as LibraryProviderOrder).ranks
            compareRanks((ranks[(a as LibraryEntry).id] as? Number)?.toInt(), (ranks[(b as LibraryEntry).id] as? Number)?.toInt())
        }
        18 -> {
            val typeOrder = first as List<String>
            val left = typeOrder.indexOf(a as String).let { if (it < 0) Int.MAX_VALUE else it }
            val right = typeOrder.indexOf(b as String).let { if (it < 0) Int.MAX_VALUE else it }
            if (left != right) left.compareTo(right) else a.compareTo(b)
        }
        19 -> {
            val listKey = (first as LibraryUiState).selectedListKey
            compareRanks(rankOn(a as LibraryEntry, listKey), rankOn(b as LibraryEntry, listKey))
        }
        -1 -> {
            val years = first as Comparator<Long?>
            years.compare(yearOf(a as LibraryEntry), yearOf(b as LibraryEntry))
        }
        else -> {
            val result = (first as Comparator<T>).compare(a, b)
            if (result != 0 || a !is LibraryEntry || b !is LibraryEntry) result else a.id.compareTo(b.id)
        }
    }

    companion object {
        /** Ranked entries first in rank order; unranked ones after them. */
        @JvmStatic
        fun compareRanks(left: Int?, right: Int?): Int = when {
            left == null && right == null -> 0
            left == null -> 1
            right == null -> -1
            else -> left.compareTo(right)
        }

        @JvmStatic
        fun rankOn(entry: LibraryEntry, listKey: String?): Int? =
            listKey?.let { entry.listRanks[it] } ?: entry.traktRank

        @JvmStatic
        fun yearOf(entry: LibraryEntry): Long? = LibraryViewModel.extractYear(entry)?.toLongOrNull()
    }
}

/**
 * Single-key comparators, selected by kind: 18 filter options by label (ignoring case); 19 filter
 * options by count, largest first, then label; 20 entries by date added, oldest first; 21 entries by
 * title A-Z; 22 entries by date added, newest first; 24 entries by title Z-A; 25 genre counts,
 * largest first, then genre; 26 year counts, newest year first. Built with the view model, entries
 * by IMDb rating, highest first (unrated last).
 */
class SortKeyComparator<T> private constructor(private val kind: Int, private val viewModel: LibraryViewModel?) : Comparator<T> {
    constructor(kind: Int) : this(kind, null)
    constructor(viewModel: LibraryViewModel) : this(-1, viewModel)

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: T, b: T): Int = when (kind) {
        18 -> (a as library.FilterOption).label.compareTo((b as library.FilterOption).label, ignoreCase = true)
        19 -> {
            val left = a as library.FilterOption
            val right = b as library.FilterOption
            if (left.count != right.count) right.count.compareTo(left.count) else left.label.compareTo(right.label, ignoreCase = true)
        }
        20 -> (a as LibraryEntry).addedAtEpochMs.compareTo((b as LibraryEntry).addedAtEpochMs)
        21 -> (a as LibraryEntry).name.compareTo((b as LibraryEntry).name, ignoreCase = true)
        22 -> (b as LibraryEntry).addedAtEpochMs.compareTo((a as LibraryEntry).addedAtEpochMs)
        24 -> (b as LibraryEntry).name.compareTo((a as LibraryEntry).name, ignoreCase = true)
        25 -> {
            val left = a as Map.Entry<String, Int>
            val right = b as Map.Entry<String, Int>
            if (left.value != right.value) right.value.compareTo(left.value) else left.key.compareTo(right.key, ignoreCase = true)
        }
        26 -> (b as Map.Entry<String, Int>).key.compareTo((a as Map.Entry<String, Int>).key)
        else -> {
            val left = (a as LibraryEntry).imdbRating
            val right = (b as LibraryEntry).imdbRating
            when {
                left == null && right == null -> 0
                left == null -> 1
                right == null -> -1
                else -> right.compareTo(left)
            }
        }
    }
}
