/*
 * Handles a row item's report of row key, index and focus. A changed position goes to the
 * callbacks along with a delay, the index is recorded per row in indexByKey, and focus is handled.
 * Every report is then forwarded to onChanged. The MutableState fields are only read here, never
 * written.
 */
package app.home3

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function3

internal class RowScrollListener(
    private val currentRowKey: MutableState<String>,
    private val currentIndex: MutableState<Int>,
    private val lastChangeTime: MutableState<Long>,
    private val onRowChanged: (Long) -> Unit,
    private val onTimestamp: (Long) -> Unit,
    private val onRowKey: (String) -> Unit,
    private val onIndex: (Int) -> Unit,
    private val indexByKey: MutableMap<String, Int>,
    private val focusedIndex: MutableState<Int>,
    private val onFocusIndex: (Int) -> Unit,
    private val pendingTrailer: g1.i1_2<Any?>,
    private val onTrailer: (Any?) -> Unit,
    private val onChanged: (String, Int, Boolean) -> Unit,
) : Function3<String, Int, Boolean, Unit> {
    override fun invoke(rowKey: String, index: Int, focused: Boolean) {
        val keyChanged = currentRowKey.value != rowKey
        val indexChanged = currentIndex.value != index
        if (keyChanged || indexChanged) {
            val now = System.currentTimeMillis()
            val gap = now - lastChangeTime.value
            // The shorter 400 ms delay is used only for a quick repeat: a last change at 1000 ms
            // and now at 1100 gives a gap of 100 and so 400. A first change (time 0), a gap of 0
            // or a gap of 130 or more gives 450.
            val delay =
                if (lastChangeTime.value != 0L && gap in 1L..<130L) 400L else 450L
            onRowChanged(delay)
            onTimestamp(now)
            onRowKey(rowKey)
            onIndex(index)
        }
        val existing = indexByKey[rowKey]
        // indexByKey is written on every call whose index differs from the stored one, including a
        // row key seen for the first time.
        if (existing == null || existing != index) {
            indexByKey[rowKey] = index
        }
        if (focused) {
            if (focusedIndex.value != index) {
                onFocusIndex(index)
            }
            // On focus, the pending trailer is cleared by passing null, and only when one is
            // pending.
            if (pendingTrailer.value != null) {
                onTrailer(null)
            }
        }
        onChanged(rowKey, index, focused)
    }
}

/**
 * A continue-watching row's scroll listener, in the form ContinueWatchingItemContent remembers: the index the
 * row scrolled to is kept in [index] and handed to [onItemAction]; [scopeState] and [onSelect] are passed and unused.
 */
@Suppress("UNUSED_PARAMETER")
fun RowScrollListener(scopeState: g1.i1_2<*>, onSelect: (Any?) -> Unit, onItemAction: (Any?) -> Unit, index: g1.p1_2): (Any?) -> Unit =
    { scrolledTo -> index.intValue = scrolledTo as Int; onItemAction(scrolledTo) }
