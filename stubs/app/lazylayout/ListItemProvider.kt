// Stand-in for the UI toolkit (foundation's LazyListItemProvider and its interval content under the renamed package
// app.lazylayout), written for this project: what app.lazylayout.LazyItemContent reads, the intervals of items (each
// interval's value a LazyItemDescriptor) and the item scope each item's content is given.
package app.lazylayout

class ListItemProvider(
    @JvmField val intervalContent: ListIntervalContent,
    @JvmField val itemScope: androidx.compose.foundation.lazy.LazyItemScope,
) : app.lazycore.ItemProvider {
    override fun item(index: Int, key: Any?, composer: app.runtime.Composer, changed: Int) {
        LazyItemContent(this, index, 0).invoke(composer, changed)
    }
}

/** The list's intervals of items. */
class ListIntervalContent(@JvmField val intervals: app.intervals.AppMode) : app.lazycore.IntervalContent() {
    override fun getIntervals(): app.intervals.AppMode = intervals
}
