// Stand-in for the UI toolkit (Jetpack Compose foundation lazy lists, compiled-form names), written for
// this project. g0.f0_2 is LazyListState (androidx.compose.foundation.lazy.LazyListState is a typealias
// of it; the compiled-form callers construct it and call j requestScrollToItem, f scrollToItem,
// i animateScrollToItem, h layoutInfo); g0.s_2 its layout info (k visible items, n total count,
// q spacing); g0.i_2 an item info and g0.t_2 a measured item (a index, l offset, m size);
// g0.h_2 LazyListScope (q items; o item; p item and r items with defaults); g0.b_2 LazyItemScope;
// g0.j0_2.b rememberLazyListState. A lazy list composes a window of items (see LazyList.kt).
package g0

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LAZY_WINDOW
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberKeyed

/**
 * The LazyListState engine. Callers name the state g0.f0_2, app.lazylayout.f0_2 and
 * app.lazylayout.LazyListState (Java and Kotlin), so these are one chain of classes: this engine on
 * top (members take it), g0.f0_2 and app.lazylayout.f0_2 below it, and app.lazylayout.LazyListState
 * (androidx.compose.foundation.lazy.LazyListState, what rememberLazyListState makes) at the bottom.
 */
abstract class LazyListStateCore(
    firstVisibleItemIndex: Int = 0,
    firstVisibleItemScrollOffset: Int = 0,
    val prefetchStrategy: LazyListPrefetchStrategy? = null,
) : ScrollableState {
    private val index = mutableIntStateOf(firstVisibleItemIndex)
    private val offset = mutableIntStateOf(firstVisibleItemScrollOffset)
    /** The scroll position (index and offset states) as the callers read it. */
    @JvmField val scrollPosition = ScrollPosition(index, offset)
    /** The scroll position under its compiled-form field name (e.b index, e.c offset; h() reads a state). */
    @JvmField val e = scrollPosition
    /** Item count and keys of the last composition (set by the list). */
    var keys: List<Any?> = emptyList()
    /** The list's scrollable state under its compiled-form field name (j.b(): a scroll is in progress). */
    @JvmField val j = ScrollProgress(this)
    /** c(): canScrollBackward in compiled form. */
    /** scroll(priority, block) (compiled-form name). */
    suspend fun a(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) = scroll(scrollPriority, block)

    val firstVisibleItemIndex: Int get() = index.intValue
    val firstVisibleItemScrollOffset: Int get() = offset.intValue
    val interactionSource = MutableInteractionSource()
    override val isScrollInProgress: Boolean get() = false
    override val canScrollForward: Boolean get() = firstVisibleItemIndex + LAZY_WINDOW < keys.size
    override val canScrollBackward: Boolean get() = firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0

    /** The layout info; an app.lazylayout.ItemGroup, so Java callers also read its fields (visibleItems ...). */
    val layoutInfo: app.lazylayout.ItemGroup
        get() = app.lazylayout.ItemGroup(computeLayoutInfo())

    private fun computeLayoutInfo(): LazyListLayoutInfo {
        val first = firstVisibleItemIndex
        val last = minOf(keys.size, first + LAZY_WINDOW)
        val infos = (first until last).map { i ->
            object : LazyListItemInfo {
                override val index = i
                override val key: Any = keys[i] ?: i
                override val offset = (i - first) * 100
                override val size = 100
            }
        }
        return object : LazyListLayoutInfo {
            override val visibleItemsInfo = infos
            override val viewportStartOffset = 0
            override val viewportEndOffset = infos.size * 100
            override val totalItemsCount = keys.size
        }
    }

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) {
        this.index.intValue = index.coerceAtLeast(0)
        this.offset.intValue = scrollOffset
    }
    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) = scrollToItem(index, scrollOffset)
    fun requestScrollToItem(index: Int, scrollOffset: Int = 0) {
        this.index.intValue = index.coerceAtLeast(0)
        this.offset.intValue = scrollOffset
    }

    override fun dispatchRawDelta(delta: Float): Float {
        val items = (delta / 100f).toInt()
        index.intValue = (index.intValue + items).coerceIn(0, maxOf(0, keys.size - 1))
        return delta
    }
    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        object : ScrollScope { override fun scrollBy(pixels: Float) = dispatchRawDelta(pixels) }.block()
    }

    // ---- compiled-form names ----
    /** j(index, offset): requestScrollToItem. */
    fun j(index: Int, scrollOffset: Int) = requestScrollToItem(index, scrollOffset)
    /** f(index, offset): scrollToItem. */
    suspend fun f(index: Int, scrollOffset: Int) = scrollToItem(index, scrollOffset)
    /** i(index, offset): animateScrollToItem. */
    suspend fun i(index: Int, scrollOffset: Int) = animateScrollToItem(index, scrollOffset)
    /** h(): the layout info (k visible items as g0.t_2, n total item count, q item spacing, m viewport end, p after padding). */
    fun h(): s_2 {
        val info = layoutInfo
        return s_2(info.visibleItemsInfo.map { app.lazylayout.t_2(it.index, it.key, it.offset, it.size) }, info.totalItemsCount, info.mainAxisItemSpacing,
            info.viewportEndOffset, info.afterContentPadding)
    }
}

/** LazyListState under its compiled-form name (a link of the chain, see LazyListStateCore). */
open class f0_2(
    firstVisibleItemIndex: Int = 0,
    firstVisibleItemScrollOffset: Int = 0,
    prefetchStrategy: LazyListPrefetchStrategy? = null,
) : LazyListStateCore(firstVisibleItemIndex, firstVisibleItemScrollOffset, prefetchStrategy)

/** A scrollable state's progress as compiled-form callers read it: b() = isScrollInProgress. */
class ScrollProgress(private val state: ScrollableState) {
    fun b(): Boolean = state.isScrollInProgress
}

/** The scroll position of a list: index of the first visible item and its scroll offset. */
class ScrollPosition(index: app.runtime.MutableIntState, @JvmField val scrollOffset: app.runtime.MutableIntState) :
    app.lazylayout.BufferTracker(index, scrollOffset) {
    /** Compiled-form field names: b the index state, c the offset state. */
    @JvmField val b = index
    @JvmField val c = scrollOffset
}

/** Layout info: k the visible items, n the total item count, q the spacing between items, m the viewport's end
 *  offset, p the padding after the content. */
class s_2 @JvmOverloads constructor(@JvmField val k: List<t_2>, @JvmField val n: Int, @JvmField val q: Int,
                                    @JvmField val m: Int = 0, @JvmField val p: Int = 0)

/** An item's info as the compiled-form callers declare it. */
interface i_2

/** A measured item: a index, l offset, m size. */
open class t_2(@JvmField val a: Int, @JvmField val key: Any?, @JvmField val l: Int, @JvmField val m: Int) : i_2

/** LazyItemScope under its compiled-form name (androidx LazyItemScope extends it). */
interface b_2

/** LazyListScope under its compiled-form name (androidx LazyListScope implements q). */
interface h_2 {
    fun q(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, itemContent: Any?)
    /** item(key, contentType, content) with a composable lambda of either form. */
    fun o(key: Any?, contentType: Any?, content: Any?) =
        (this as androidx.compose.foundation.lazy.LazyListScope).item(key, contentType) {
            androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this)
        }

    companion object {
        /** item(key, contentType, content) with defaults: bit 0 of mask means no key. */
        @JvmStatic fun p(scope: h_2, key: Any?, content: Any?, mask: Int) =
            (scope as androidx.compose.foundation.lazy.LazyListScope).item(if (mask and 1 != 0) null else key, null) {
                androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this)
            }
        /** items(count, key, contentType, itemContent) with defaults: bit 1 of mask means no key. */
        @JvmStatic fun r(scope: h_2, count: Int, key: Function1<*, *>?, itemContent: Any?, mask: Int) =
            scope.q(count, if (mask and 2 != 0) null else key, null, itemContent)
    }
}

object j0_2 {
    /** rememberLazyListState(index, offset, composer, changed, default). */
    @JvmStatic fun b(index: Int, offset: Int, composer: SlotComposer, changed: Int, default: Int): f0_2 {
        val i = if (default and 1 != 0) 0 else index
        val o = if (default and 2 != 0) 0 else offset
        return rememberKeyed(composer, 0x1A2F, emptyArray()) { f0_2(i, o) }
    }
}

/**
 * g0.c_2(state, kind): the snapshot-read lambdas of the lazy-list package (R8 merged them into one class);
 * callers pass it to snapshotFlow. Which property each kind read is not known from the callers beyond "the
 * list's scroll position", so every kind reads the first visible item index (a state read, so snapshotFlow
 * emits when the list scrolls); a non-list state is read as its value.
 */
class c_2(private val state: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (val s = state) {
        // Kind 5 (the paging check of app.sync2.SyncCoroutine branch 4): the last visible index and the item count.
        is LazyListStateCore -> if (kind == 5) s.layoutInfo.let { (it.visibleItemsInfo.lastOrNull()?.index ?: -1) to it.totalItemsCount } else s.firstVisibleItemIndex
        is androidx.compose.runtime.State<*> -> s.value
        else -> s
    }
}
