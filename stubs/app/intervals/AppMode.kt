// Stand-in for the UI toolkit (Compose foundation MutableIntervalList under the renamed name app.intervals.AppMode),
// written for this project: intervals of items added in order (addInterval(count, value)); get(index) finds the
// interval holding a global item index.
package app.intervals

import app.lazycore.Interval

class AppMode {
    private val intervals = ArrayList<Interval>()

    /** Total number of items. */
    var size: Int = 0
        private set

    fun addInterval(count: Int, value: Any?) {
        require(count >= 0) { "size should be >=0, but was $count" }
        if (count == 0) return
        intervals.add(Interval(size, count, value))
        size += count
    }

    operator fun get(index: Int): Interval {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("Index $index, size $size")
        var lo = 0
        var hi = intervals.size - 1
        while (lo < hi) {
            val mid = (lo + hi + 1) ushr 1
            if (intervals[mid].startIndex <= index) lo = mid else hi = mid - 1
        }
        return intervals[lo]
    }

    /** Calls block for every interval overlapping fromIndex..toIndex. */
    fun forEach(fromIndex: Int, toIndex: Int, block: (Interval) -> Unit) {
        for (iv in intervals) if (iv.startIndex <= toIndex && iv.startIndex + iv.size > fromIndex) block(iv)
    }
}
