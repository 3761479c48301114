// Stand-in for the UI toolkit (Jetpack Compose foundation LazyGridState, compiled-form name), written for
// this project: h0.c0_2 is LazyGridState (androidx.compose.foundation.lazy.grid.LazyGridState is a
// typealias of it); h0.d0_2.a(index, offset, composer, mask) is rememberLazyGridState with defaults
// (bit 0 of mask: index 0, bit 1: offset 0); h0.n_2 is LazyGridItemScope. A grid composes a window of
// its items.
package h0

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LAZY_WINDOW
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.rememberKeyed

class c0_2(firstVisibleItemIndex: Int = 0, firstVisibleItemScrollOffset: Int = 0) : ScrollableState {
    private val index = mutableIntStateOf(firstVisibleItemIndex)
    private val offset = mutableIntStateOf(firstVisibleItemScrollOffset)
    /** The scroll position (LazyGridScrollPosition) under its compiled-form field d: b the first visible index, c its offset. */
    class Position(@JvmField val b: g1.p1_2, @JvmField val c: g1.p1_2)
    @JvmField val d = Position(index, offset)
    var keys: List<Any?> = emptyList()
    val firstVisibleItemIndex get() = index.intValue
    val firstVisibleItemScrollOffset get() = offset.intValue
    override val isScrollInProgress get() = false
    /** The last measure result (LazyGridMeasureResult) under its compiled-form field e: nothing is measured, so one slot a line. */
    @JvmField val e: androidx.compose.runtime.State<GridMeasureResult> =
        androidx.compose.runtime.mutableStateOf(GridMeasureResult(1, androidx.compose.ui.unit.Density(1f)))
    val layoutInfo: LazyGridLayoutInfo
        get() {
            val first = firstVisibleItemIndex
            val infos = (first until minOf(keys.size, first + LAZY_WINDOW)).map { i ->
                object : LazyGridItemInfo { override val index = i; override val key: Any = keys[i] ?: i }
            }
            return object : LazyGridLayoutInfo { override val visibleItemsInfo = infos; override val totalItemsCount = keys.size }
        }
    /** g(): the layout info in compiled form (m the visible items as h0.t_2, p the total item count). */
    fun g(): GridLayoutInfo = layoutInfo.let { info -> GridLayoutInfo(info.visibleItemsInfo.map { t_2(it.index, it.key) }, info.totalItemsCount) }
    /** g() under the name app.alignment.CueFilterFunction calls. */
    fun pages(): GridLayoutInfo = g()
    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) { this.index.intValue = index.coerceAtLeast(0); offset.intValue = scrollOffset }
    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) = scrollToItem(index, scrollOffset)
    /** i(index, offset): animateScrollToItem in compiled form. */
    suspend fun i(index: Int, scrollOffset: Int) = animateScrollToItem(index, scrollOffset)
    /** a(priority, block): scroll in compiled form. */
    suspend fun a(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) = scroll(scrollPriority, block)
    override fun dispatchRawDelta(delta: Float): Float = delta
    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        object : ScrollScope { override fun scrollBy(pixels: Float) = dispatchRawDelta(pixels) }.block()
    }

    companion object {
        /** LazyGridState.Companion under its compiled-form name (c0_2.w; a typealias reaches companion members only). */
        val w: Companion get() = this
    }
}

/** LazyGridMeasureResult in compiled form: j the slots per line, i the density. */
class GridMeasureResult(@JvmField val j: Int, @JvmField val i: androidx.compose.ui.unit.Density)


object d0_2 {
    @JvmStatic fun a(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int, composer: SlotComposer, mask: Int): c0_2 =
        rememberKeyed(composer, 0x1A31, emptyArray()) {
            c0_2(if (mask and 1 != 0) 0 else firstVisibleItemIndex, if (mask and 2 != 0) 0 else firstVisibleItemScrollOffset)
        }
}

/** LazyGridItemScope under its compiled-form name. */
interface n_2 {
    fun Modifier.animateItem(fadeInSpec: Any? = null, placementSpec: Any? = null, fadeOutSpec: Any? = null): w1.ModifierChain = w1.chain(this)
}

/** LazyGridItemInfo under its compiled-form name. */
interface l

/** A visible grid item's info in compiled form: a its index, key its key. */
open class t_2(@JvmField val a: Int, @JvmField val key: Any?) : l {
    /** The index and key under the names app.library.support.PagedItem's caller reads. */
    val index: Int get() = a
    val id: Any? get() = key
}

/** LazyGridLayoutInfo in compiled form: m the visible items, p the total item count. */
class GridLayoutInfo(@JvmField val m: List<l>, @JvmField val p: Int) {
    /** m under the name app.alignment.CueFilterFunction reads. */
    val items: List<l> get() = m
}
