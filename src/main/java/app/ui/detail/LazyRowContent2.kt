/*
 * Builds the LazyRow contents from items, with one entry per element. Entries are keyed through
 * ItemKeyFunctions wrapped by IndexedKeyFunction, typed by ItemContentTypes, and drawn by
 * RowItemContent. RowItemContent receives every focus requester, state and callback held here,
 * unchanged.
 */
package app.ui.detail

import adapters.IndexedKeyFunction
import components.CardLayout
import rows.ItemKeyFunctions

/** Fills a LazyRow with one item per entry of [items]. */
class LazyRowContent2(
    @JvmField val items: List<Any?>,
    @JvmField val rowId: String?,
    @JvmField val rowIndex: Int,
    @JvmField val entryFocusRequester: b2.z_2,
    @JvmField val exitFocusRequester: b2.z_2,
    @JvmField val itemModifier: w1.q_2,
    @JvmField val isFocusedRow: Boolean,
    @JvmField val focusedIndexState: g1.i1_2<*>,
    @JvmField val itemFocusRequesters: Map<Any?, Any?>,
    @JvmField val onItemFocused: Function1<Any?, Any?>,
    @JvmField val cardLayout: CardLayout,
    @JvmField val upFocusRequester: b2.z_2,
    @JvmField val downFocusRequester: b2.z_2,
    @JvmField val onItemClick: Function1<Any?, Any?>,
    @JvmField val onItemLongClick: Function1<Any?, Any?>,
    @JvmField val lastFocusedState: g1.i1_2<*>,
    @JvmField val onRowFocused: Function0<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val scope = value as g0.h_2
        val keySelector = ItemKeyFunctions(27)
        val items = this.items
        // The item count passed to scope.q is read once here, so it reflects items as they are
        // when this lambda runs.
        val size = items.size
        val key = IndexedKeyFunction(keySelector, items, 20)
        val contentType = ItemContentTypes(items, 1)
        val itemContent = RowItemContent(
            items, rowId, rowIndex, entryFocusRequester, exitFocusRequester, itemModifier, isFocusedRow,
            focusedIndexState, itemFocusRequesters, onItemFocused, cardLayout, upFocusRequester,
            downFocusRequester, onItemClick, onItemLongClick, lastFocusedState, onRowFocused
        )
        // Registers size entries with the key, content type and content lambda; the lambda is
        // wrapped in q1.s_2 together with a fixed integer and true.
        scope.q(size, key, contentType, q1.s_2(2039820996, itemContent, true))
        return Unit
    }
}
