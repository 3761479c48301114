// Stand-in for the UI toolkit (Jetpack Compose foundation LazyListLayoutInfo / LazyListItemInfo under the renamed
// package app.lazylayout, as Java callers read them), written for this project: LazyListState.layoutInfo() gives an
// ItemGroup (visibleItems, totalCount, viewportStart/viewportEnd as fields), each visible item is a CollectionEntry
// that is a CollectionRef (a MeasuredItem: index, key, offset, size as fields); LazyListState.scrollState.isActive() is
// isScrollInProgress; BufferTracker is the scroll position (index, offset). The values are the list state's own layout info (the window of items the list composes).
package app.lazylayout

import androidx.compose.foundation.lazy.LazyListLayoutInfo

/** A visible item of a lazy list (LazyListItemInfo); every one is a CollectionRef. */
interface CollectionEntry

/** A visible item with its index, key, offset and size as fields (what Java callers cast the entries to). */
open class MeasuredItem(@JvmField val index: Int, @JvmField val key: Any, @JvmField val offset: Int, @JvmField val size: Int)

class CollectionRef(index: Int, key: Any, offset: Int, size: Int) : MeasuredItem(index, key, offset, size), CollectionEntry

/** The list's layout info (it is the LazyListLayoutInfo itself, delegating to the computed one) with the
 *  fields Java callers read. */
class ItemGroup(info: LazyListLayoutInfo) : LazyListLayoutInfo by info {
    @JvmField val visibleItems: List<CollectionEntry> = info.visibleItemsInfo.map { CollectionRef(it.index, it.key, it.offset, it.size) }
    /** The same list under the name some callers read. */
    @JvmField val items: List<CollectionEntry> = visibleItems
    @JvmField val totalCount: Int = info.totalItemsCount
    @JvmField val viewportStart: Int = info.viewportStartOffset
    @JvmField val viewportEnd: Int = info.viewportEndOffset
    /** The list's orientation; vertical, as the viewport size puts the list's extent on its height. */
    @JvmField val orientation: app.coroutines.JobIoContinuation = app.coroutines.JobIoContinuation.Vertical
}

/** The list's scroll position (index and offset states) under the name Java callers declare it with; the list
 *  state's scrollPosition (g0.ScrollPosition) is one. */
open class BufferTracker(@JvmField val index: app.runtime.MutableIntState, @JvmField val offset: app.runtime.MutableIntState)

/** Whether a scroll of the list is running (isScrollInProgress). */
class ScrollActivity(private val state: androidx.compose.foundation.gestures.ScrollableState) {
    fun isActive(): Boolean = state.isScrollInProgress
}
