// Stand-in for the UI toolkit (foundation's LazyGridItemProvider, its interval content, one grid interval and the grid
// item scope under the renamed package app.lazygrid), written for this project: what
// app.lazylayout.LazyItemContent reads, the intervals of items (each interval's value an AcquireContinuation holding
// the item content) and the scope each item's content is given.
package app.lazygrid

class GridItemProvider(@JvmField val intervalContent: GridIntervalContent) : app.lazycore.ItemProvider {
    override fun item(index: Int, key: Any?, composer: app.runtime.Composer, changed: Int) {
        app.lazylayout.LazyItemContent(this, index, 1).invoke(composer, changed)
    }
}

/** The grid's intervals of items. */
class GridIntervalContent(@JvmField val intervals: app.intervals.AppMode) : app.lazycore.IntervalContent() {
    override fun getIntervals(): app.intervals.AppMode = intervals
}

/** One interval of grid items: the content of each item (given the scope and the item's index in the interval). */
class AcquireContinuation(@JvmField val itemContent: app.composelambda.TrackedLambda)

/** The grid item scope under the name Java callers read. */
object GridItemScope : androidx.compose.foundation.lazy.grid.LazyGridItemScope
