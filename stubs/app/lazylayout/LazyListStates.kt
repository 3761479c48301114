// Stand-in for the UI toolkit (Jetpack Compose foundation LazyListState under a renamed package), written
// for this project. app.lazylayout.f0_2 and app.lazylayout.LazyListState are links of the LazyListState
// chain (g0.LazyListStateCore on top, see stubs/g0/Lazy.kt); LazyListState is the bottom, the class
// rememberLazyListState and androidx.compose.foundation.lazy.LazyListState make. The third constructor
// argument is the prefetch strategy (callers pass their own prefetch state; only a
// LazyListPrefetchStrategy is kept).
package app.lazylayout

import androidx.compose.foundation.lazy.LazyListPrefetchStrategy

open class f0_2(
    firstVisibleItemIndex: Int = 0,
    firstVisibleItemScrollOffset: Int = 0,
    prefetchStrategy: LazyListPrefetchStrategy? = null,
) : g0.f0_2(firstVisibleItemIndex, firstVisibleItemScrollOffset, prefetchStrategy)

open class LazyListState(
    firstVisibleItemIndex: Int = 0,
    firstVisibleItemScrollOffset: Int = 0,
    prefetchStrategy: Any? = null,
) : f0_2(firstVisibleItemIndex, firstVisibleItemScrollOffset, prefetchStrategy as? LazyListPrefetchStrategy) {
    constructor(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) : this(firstVisibleItemIndex, firstVisibleItemScrollOffset, null)

    /** layoutInfo as Java callers read it (stubs/app/lazylayout/LayoutInfoNames.kt). */
    fun layoutInfo(): ItemGroup = layoutInfo

    /** isScrollInProgress as Java callers read it (scrollState.isActive()). */
    @JvmField val scrollState: ScrollActivity = ScrollActivity(this)

    /** The nearest range as Java callers read it (nearestRangeState.getValue()): the toolkit's 30-item sliding
     *  window holding the first visible item, widened by 100 items on each side. */
    @JvmField val nearestRangeState: androidx.compose.runtime.State<IntRange> = androidx.compose.runtime.derivedStateOf {
        val windowStart = 30 * (firstVisibleItemIndex / 30)
        maxOf(windowStart - 100, 0) until windowStart + 30 + 100
    }
}

/** LazyStateSource: what LazyStateWrapper (a LazyListState wrapped) stands for; no member is called. */
interface LazyStateSource
