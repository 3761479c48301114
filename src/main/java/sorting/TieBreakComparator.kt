package sorting

import com.sysalin.tv.domain.model.LibraryEntry

/**
 * The primary order, then the entries' titles with [titleOrder] (case-insensitive for the
 * library's sort options). The kind only tells the sort option it was built for (1-5).
 */
class TieBreakComparator<T>(
    private val primary: Comparator<T>,
    private val titleOrder: Comparator<String>,
    private val kind: Int,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = primary.compare(a, b)
        if (result != 0) return result
        return titleOrder.compare(titleOf(a), titleOf(b))
    }

    private fun titleOf(value: T): String = (value as? LibraryEntry)?.name ?: value.toString()
}
