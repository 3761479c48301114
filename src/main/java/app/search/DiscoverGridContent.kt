/*
 * Builds the discover grid and moves focus back into it. DiscoverGridContent emits a poster cell
 * per title and, optionally, a load-more footer. Each cell is tied to a per-index focus requester
 * kept in a shared map, and the cell at the restore target also carries restoreFocusRequester.
 * FocusRestoreEffect later requests focus through that same requester and records in two state
 * holders whether the restore is still pending and for which index. CatalogGridRecompose calls
 * CatalogGrid again with the same arguments.
 */
package app.search

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview
import components.PosterCard
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * The lambdas of DiscoverComposables.CatalogGrid: the grid's cells and its focus restore.
 */

/**
 * The grid's cells: one poster per title, then the load-more footer when [showFooter]. Each cell
 * has its focus requester in [itemRequesters] (by index); the first title also carries
 * [firstItemFocusRequester], and while a restore is pending the cell at [targetIndex] carries
 * [restoreFocusRequester].
 */
class DiscoverGridContent(
    private val items: List<*>,
    private val showFooter: Boolean,
    private val shouldRestore: Boolean,
    private val targetIndex: Int,
    private val restoreFocusRequester: b2.z_2,
    private val firstItemFocusRequester: b2.z_2,
    private val gridStyle: PosterCardStyle,
    private val onItemClick: Function2<Any?, Any?, Unit>,
    private val onItemAction: Function1<Any?, Unit>?,
    private val onItemFocused: Function1<Any?, Unit>,
    private val itemRequesters: MutableMap<Any?, Any?>,
    private val activeCues: Set<*>?,
    private val moreSources: Set<*>?,
    private val footerState: DiscoverLoadMoreState,
    private val onLoadMore: Function0<Unit>,
    private val focusedIndexState: g1.i1_2<*>,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        val grid = scope as LazyGridScope
        // Cells and the footer write their index here when focused, so the grid knows which
        // position last had focus.
        val focused = focusedIndexState as g1.i1_2<Any?>
        // Keys join type, id and index (a movie "tt1" at index 3 gives "movie:tt1:3"), so the same
        // title listed twice still gets two distinct keys.
        grid.items(items.size, { index: Int -> (items[index] as MetaPreview).let { "${it.apiType}:${it.id}:$index" } }) { index ->
            val item = items[index] as MetaPreview
            PosterCard(
                item = item,
                style = gridStyle,
                modifier = cellModifier(index),
                onFocused = {
                    focused.value = index
                    onItemFocused(index)
                },
                onClick = { onItemClick(item, index) },
                onLongClick = onItemAction?.let { action -> { action(item) } },
            )
        }
        if (showFooter) {
            // The footer takes the index just past the last title (20 titles put the footer at
            // 20), so a restore target of 20 lands on the footer.
            val footerIndex = items.size
            grid.item(key = "discover_load_more") {
                DiscoverComposables.LoadMoreFooter(
                    footerState, gridStyle,
                    if (restoreAt(footerIndex)) Modifier.focusRequester(restoreFocusRequester) else Modifier,
                    requesterAt(footerIndex),
                    { focused.value = footerIndex }, onLoadMore, currentComposer, 0,
                )
            }
        }
    }

    /**
     * A requester is created once per index and reused on later compositions, so the same cell
     * keeps the same requester; the footer's requester lives in the same map.
     */
    private fun requesterAt(index: Int): b2.z_2 = itemRequesters.getOrPut(index) { b2.z_2() } as b2.z_2

    /**
     * A cell is the restore target only while a restore is requested and its index matches.
     */
    private fun restoreAt(index: Int): Boolean = shouldRestore && index == targetIndex

    /**
     * One cell can chain up to three requesters; with targetIndex 0, the first cell carries its
     * own, the first-item and the restore requester.
     */
    private fun cellModifier(index: Int): Modifier {
        var modifier: Modifier = Modifier.focusRequester(requesterAt(index))
        if (index == 0) modifier = modifier.focusRequester(firstItemFocusRequester)
        if (restoreAt(index)) modifier = modifier.focusRequester(restoreFocusRequester)
        return modifier
    }
}

/**
 * Restores focus to the cell at [targetIndex] (e.g. back from a detail page): while the cell is
 * not there yet the restore stays pending (its index kept); once focus moved, the restore ends
 * and [onHandled] runs.
 */
class FocusRestoreEffect(
    private val shouldRestore: Boolean,
    private val targetIndex: Int,
    private val cellCount: Int,
    private val onHandled: Function0<Unit>,
    private val restoreFocusRequester: b2.z_2,
    private val restoring: g1.i1_2<*>,
    private val restoreIndex: g1.i1_2<*>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // A negative target means there is nothing to restore.
        if (!shouldRestore || targetIndex < 0) return
        val pending = restoring as g1.i1_2<Any?>
        val index = restoreIndex as g1.i1_2<Any?>
        // The target is not laid out yet (target 45 with 40 cells), so its index is kept and the
        // restore waits for more cells.
        if (targetIndex >= cellCount) {
            pending.value = true
            index.value = targetIndex
            return
        }
        // If the request throws or returns false, focus did not move, and the restore stays
        // pending for a later run.
        if (runCatching { restoreFocusRequester.requestFocus() }.getOrDefault(false)) {
            pending.value = false
            // -1 clears the kept index once focus has landed.
            index.value = -1
            onHandled()
        } else {
            pending.value = true
            index.value = targetIndex
        }
    }
}

/** Recomposes the discover grid with the same arguments. */
class CatalogGridRecompose(
    private val items: List<*>,
    private val posterCardStyle: PosterCardStyle,
    private val moreSources: Set<*>?,
    private val activeCues: Set<*>?,
    private val firstItemFocusRequester: b2.z_2,
    private val restoreFocusIndex: Int,
    private val shouldRestoreFocus: Boolean,
    private val onRestoreFocusedItemHandled: Function0<Unit>,
    private val onItemFocused: Function1<Any?, Unit>,
    private val pendingCount: Int,
    private val hasMore: Boolean,
    private val isLoadingMore: Boolean,
    private val onLoadMore: Function0<Unit>,
    private val onItemClick: Function2<Any?, Any?, Unit>,
    private val onItemAction: Function1<Any?, Unit>?,
    private val catalogKey: String?,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, force: Any?) {
        // The first flag word is passed with bit 1 set; the second is passed unchanged.
        DiscoverComposables.CatalogGrid(
            items, posterCardStyle, moreSources, activeCues, firstItemFocusRequester, restoreFocusIndex, shouldRestoreFocus,
            onRestoreFocusedItemHandled, onItemFocused, pendingCount, hasMore, isLoadingMore, onLoadMore, onItemClick,
            onItemAction, catalogKey, composer as g1.n_2, updateChangedFlags(changed or 1), updateChangedFlags(changed1),
        )
    }
}
