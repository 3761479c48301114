// Stand-in for the UI toolkit (Jetpack Compose foundation lazy lists), written for this project.
// A lazy list composes the items of a window starting at the state's first visible index (so focus
// can reach them); scrollToItem moves the window. Nothing is measured or drawn.
package androidx.compose.foundation.lazy

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import androidx.compose.ui.unit.dp

/** How many items a lazy list composes at once in this stand-in. */
const val LAZY_WINDOW = 40

interface LazyItemScope : g0.b_2 {
    /**
     * Only records the call and its fraction, whereas the toolkit sizes the item to the list's
     * viewport, which this stub never measures.
     */
    fun Modifier.fillParentMaxSize(fraction: Float = 1f): w1.ModifierChain = record("fillParentMaxSize", fraction)
    fun Modifier.fillParentMaxWidth(fraction: Float = 1f): w1.ModifierChain = record("fillParentMaxWidth", fraction)
    fun Modifier.fillParentMaxHeight(fraction: Float = 1f): w1.ModifierChain = record("fillParentMaxHeight", fraction)
    /**
     * Returns the chain unchanged and ignores every spec, whereas the toolkit animates the item's
     * appearance, placement and removal.
     */
    fun Modifier.animateItem(fadeInSpec: Any? = null, placementSpec: Any? = null, fadeOutSpec: Any? = null): w1.ModifierChain = w1.chain(this)
}
internal object LazyItemScopeImpl : LazyItemScope

interface LazyListScope : g0.h_2, app.lazylayout.LazyLayoutBuilder, lazy.LazyItemsBuilder {
    /** Compiled-form names of items(count, key, contentType, itemContent) and item(key, content). */
    override fun addKeyedIntervalItems(itemCount: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, itemContent: Any?) =
        q(itemCount, key, contentType, itemContent)
    override fun items(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, itemContent: Any?) =
        q(count, key, contentType, itemContent)
    override fun addItem(key: Any?, content: Any?) = item(key, null) {
        androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this)
    }
    /** g0.h_2.q: items(count, key, contentType, itemContent) with a composable lambda of either form. */
    @Suppress("UNCHECKED_CAST")
    override fun q(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, itemContent: Any?) =
        items(count, key as ((Int) -> Any)?, { i -> (contentType as ((Int) -> Any?)?)?.invoke(i) }) { i ->
            androidx.compose.runtime.internal.invokeComposable(itemContent, androidx.compose.runtime.currentComposer, 0, this, i)
        }
    fun item(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.() -> Unit)
    fun items(count: Int, key: ((index: Int) -> Any)? = null, contentType: (index: Int) -> Any? = { null }, itemContent: @Composable LazyItemScope.(index: Int) -> Unit)
    /**
     * A plain item here, whereas the toolkit keeps a sticky header pinned at the list's start
     * while its section scrolls past.
     */
    fun stickyHeader(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.() -> Unit) = item(key, contentType, content)
}

inline fun <T> LazyListScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    noinline contentType: (item: T) -> Any? = { null },
    crossinline itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) = items(items.size, if (key != null) { i: Int -> key(items[i]) } else null, { i -> contentType(items[i]) }) { itemContent(items[it]) }

inline fun <T> LazyListScope.items(
    items: Array<T>,
    noinline key: ((item: T) -> Any)? = null,
    noinline contentType: (item: T) -> Any? = { null },
    crossinline itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) = items(items.size, if (key != null) { i: Int -> key(items[i]) } else null, { i -> contentType(items[i]) }) { itemContent(items[it]) }

inline fun <T> LazyListScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) = items(items.size, if (key != null) { i: Int -> key(i, items[i]) } else null, { i -> contentType(i, items[i]) }) { itemContent(it, items[it]) }

/** Collects the items a LazyColumn/LazyRow content declares. */
class LazyListIntervals : LazyListScope {
    class Entry(val key: Any?, val content: @Composable LazyItemScope.() -> Unit)
    val entries = ArrayList<Entry>()
    override fun item(key: Any?, contentType: Any?, content: @Composable LazyItemScope.() -> Unit) {
        entries.add(Entry(key, content))
    }
    override fun items(count: Int, key: ((index: Int) -> Any)?, contentType: (index: Int) -> Any?, itemContent: @Composable LazyItemScope.(index: Int) -> Unit) {
        // Called as q calls it, so a composable lambda object typed as this lambda gets the item scope and index too.
        for (i in 0 until count) entries.add(Entry(key?.invoke(i), { androidx.compose.runtime.internal.invokeComposable(itemContent, androidx.compose.runtime.currentComposer, 0, this, i) }))
    }
}

interface LazyListItemInfo {
    val index: Int
    val key: Any
    val offset: Int
    val size: Int
    val contentType: Any? get() = null
}

interface LazyListLayoutInfo {
    val visibleItemsInfo: List<LazyListItemInfo>
    val viewportStartOffset: Int
    val viewportEndOffset: Int
    val totalItemsCount: Int
    val viewportSize: androidx.compose.ui.unit.IntSize get() = androidx.compose.ui.unit.IntSize(0, viewportEndOffset - viewportStartOffset)
    val beforeContentPadding: Int get() = 0
    val afterContentPadding: Int get() = 0
    val mainAxisItemSpacing: Int get() = 0
}

/** Prefetching is not done in this stand-in; the strategy is only carried. */
interface LazyListPrefetchStrategy
fun LazyListPrefetchStrategy(nestedPrefetchItemCount: Int = 2): LazyListPrefetchStrategy = object : LazyListPrefetchStrategy {}

/** The bottom of the LazyListState chain (stubs/g0/Lazy.kt): every name the callers use is a supertype. */
typealias LazyListState = app.lazylayout.LazyListState

/**
 * Uses remember, so the position is lost when the activity is recreated, whereas the toolkit keeps
 * it through rememberSaveable.
 */
@Composable
fun rememberLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
    prefetchStrategy: LazyListPrefetchStrategy? = null,
): LazyListState = remember { LazyListState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset, prefetchStrategy) }

/** Composes the window of items starting at the first visible index, each under its key. */
@Composable
fun LazyListContent(modifier: Modifier, state: g0.LazyListStateCore, content: LazyListScope.() -> Unit) {
    val intervals = LazyListIntervals().apply(content)
    state.keys = intervals.entries.map { it.key }
    val first = state.firstVisibleItemIndex.coerceIn(0, maxOf(0, intervals.entries.size - 1))
    val last = minOf(intervals.entries.size, first + LAZY_WINDOW)
    emitNode(modifier) {
        for (i in first until last) {
            val e = intervals.entries[i]
            key(e.key ?: i) { e.content(LazyItemScopeImpl) }
        }
    }
}

/**
 * Composes up to LAZY_WINDOW items from the first visible index and ignores padding, reverse
 * layout, arrangement, alignment, fling and the scroll switch, whereas the toolkit composes just
 * the items that fit the viewport and lays them out.
 */
@Composable
fun LazyColumn(
    modifier: Modifier = Modifier,
    state: g0.LazyListStateCore = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior? = null,
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit,
) = LazyListContent(modifier, state, content)

/**
 * As with LazyColumn, every layout argument is ignored.
 */
@Composable
fun LazyRow(
    modifier: Modifier = Modifier,
    state: g0.LazyListStateCore = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior? = null,
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit,
) = LazyListContent(modifier, state, content)
