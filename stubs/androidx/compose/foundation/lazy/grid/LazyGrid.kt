// Stand-in for the UI toolkit (Jetpack Compose foundation lazy grids), written for this project.
// A lazy grid composes a window of its items like the lazy list stand-in; nothing is measured.
package androidx.compose.foundation.lazy.grid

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

interface GridCells {
    class Fixed(val count: Int) : GridCells
    class Adaptive(val minSize: Dp) : GridCells {
        /** The compiled-form callers pass the size as a raw dp Float. */
        constructor(minSize: Float) : this(Dp(minSize))
    }
    class FixedSize(val size: Dp) : GridCells {
        constructor(size: Float) : this(Dp(size))
    }
}

/** Declared as h0.e_2 / h0.y_2, the names the compiled-form callers use (stubs/h0/e_2.kt). */
typealias GridItemSpan = h0.e_2
typealias LazyGridItemSpanScope = h0.y_2
/** Declared as h0.n_2, the name the compiled-form callers use (stubs/h0/c0_2.kt). */
typealias LazyGridItemScope = h0.n_2
internal object LazyGridItemScopeImpl : LazyGridItemScope

interface LazyGridScope {
    companion object {
        /** item(...) in its static compiled form; [mask] bits 2 and 4 leave span and contentType unset. */
        @JvmStatic fun item(scope: LazyGridScope, key: Any?, contentType: Any?, content: Any?, mask: Int) =
            scope.item(key, null, if (mask and 4 != 0) null else contentType, content)

        /** item(key, span, content) in its static compiled form (LazyGridScope.p); [mask] bits 1 and 2 leave key and span unset. */
        @JvmStatic fun p(scope: LazyGridScope, key: Any?, span: Any?, content: Any?, mask: Int) =
            scope.item(if (mask and 1 != 0) null else key, if (mask and 2 != 0) null else span, null, content)
    }

    fun item(key: Any? = null, span: (LazyGridItemSpanScope.() -> GridItemSpan)? = null, contentType: Any? = null, content: @Composable LazyGridItemScope.() -> Unit)
    fun items(count: Int, key: ((index: Int) -> Any)? = null, span: (LazyGridItemSpanScope.(index: Int) -> GridItemSpan)? = null,
              contentType: (index: Int) -> Any? = { null }, itemContent: @Composable LazyGridItemScope.(index: Int) -> Unit)

    /** items(...) as compiled-form callers pass it: key, span and contentType as function objects, the content a
     *  composable lambda of either form (a span that gives no GridItemSpan spans one line). */
    @Suppress("UNCHECKED_CAST")
    fun items(count: Int, key: Any?, span: Any?, contentType: Any?, itemContent: Any?) =
        items(count, (key as Function1<Any?, Any?>?)?.let { k -> { i: Int -> k(i)!! } },
            (span as Function2<Any?, Any?, Any?>?)?.let { s -> { i: Int -> s(this, i) as? GridItemSpan ?: GridItemSpan(1) } },
            { i -> (contentType as Function1<Any?, Any?>?)?.invoke(i) }) { i ->
            androidx.compose.runtime.internal.invokeComposable(itemContent, androidx.compose.runtime.currentComposer, 0, this, i)
        }

    /** items(...) under its compiled-form name (LazyGridScope's q). */
    fun q(count: Int, key: Any?, span: Any?, contentType: Any?, itemContent: Any?) = items(count, key, span, contentType, itemContent)

    /** item(...) as compiled-form callers pass it (see items). */
    @Suppress("UNCHECKED_CAST")
    fun item(key: Any?, span: Any?, contentType: Any?, content: Any?) =
        item(key, (span as Function1<Any?, Any?>?)?.let { s -> { s(this) as? GridItemSpan ?: GridItemSpan(1) } }, contentType) {
            androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this)
        }
}

inline fun <T> LazyGridScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    noinline span: (LazyGridItemSpanScope.(item: T) -> GridItemSpan)? = null,
    noinline contentType: (item: T) -> Any? = { null },
    crossinline itemContent: @Composable LazyGridItemScope.(item: T) -> Unit,
) = items(items.size, if (key != null) { i: Int -> key(items[i]) } else null,
    if (span != null) { i: Int -> span(items[i]) } else null, { i -> contentType(items[i]) }) { itemContent(items[it]) }

inline fun <T> LazyGridScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    noinline span: (LazyGridItemSpanScope.(index: Int, item: T) -> GridItemSpan)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline itemContent: @Composable LazyGridItemScope.(index: Int, item: T) -> Unit,
) = items(items.size, if (key != null) { i: Int -> key(i, items[i]) } else null,
    if (span != null) { i: Int -> span(i, items[i]) } else null, { i -> contentType(i, items[i]) }) { itemContent(it, items[it]) }

class LazyGridIntervals : LazyGridScope {
    class Entry(val key: Any?, val content: @Composable LazyGridItemScope.() -> Unit)
    val entries = ArrayList<Entry>()
    override fun item(key: Any?, span: (LazyGridItemSpanScope.() -> GridItemSpan)?, contentType: Any?, content: @Composable LazyGridItemScope.() -> Unit) {
        entries.add(Entry(key, content))
    }
    override fun items(count: Int, key: ((index: Int) -> Any)?, span: (LazyGridItemSpanScope.(index: Int) -> GridItemSpan)?,
                       contentType: (index: Int) -> Any?, itemContent: @Composable LazyGridItemScope.(index: Int) -> Unit) {
        for (i in 0 until count) entries.add(Entry(key?.invoke(i), { itemContent(i) }))
    }
}

interface LazyGridItemInfo {
    val index: Int
    val key: Any
    /** One cell a line in this stand-in, so the row is the index. */
    val row: Int get() = index
}
interface LazyGridLayoutInfo {
    val visibleItemsInfo: List<LazyGridItemInfo>
    val totalItemsCount: Int
}

/** Declared as h0.c0_2, the name the compiled-form callers use (stubs/h0/c0_2.kt). */
typealias LazyGridState = h0.c0_2

@Composable
fun rememberLazyGridState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): LazyGridState =
    remember { LazyGridState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset) }

@Composable
fun LazyGridContent(modifier: Modifier, state: LazyGridState, content: LazyGridScope.() -> Unit) {
    val intervals = LazyGridIntervals().apply(content)
    state.keys = intervals.entries.map { it.key }
    val first = state.firstVisibleItemIndex.coerceIn(0, maxOf(0, intervals.entries.size - 1))
    val last = minOf(intervals.entries.size, first + LAZY_WINDOW)
    emitNode(modifier) {
        for (i in first until last) {
            val e = intervals.entries[i]
            key(e.key ?: i) { e.content(LazyGridItemScopeImpl) }
        }
    }
}

@Composable
fun LazyVerticalGrid(
    columns: GridCells,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    flingBehavior: FlingBehavior? = null,
    userScrollEnabled: Boolean = true,
    content: LazyGridScope.() -> Unit,
) = LazyGridContent(modifier, state, content)

@Composable
fun LazyHorizontalGrid(
    rows: GridCells,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    flingBehavior: FlingBehavior? = null,
    userScrollEnabled: Boolean = true,
    content: LazyGridScope.() -> Unit,
) = LazyGridContent(modifier, state, content)
