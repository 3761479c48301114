/*
 * Holds one of three click or focus actions behind a single Function0, chosen by the constructor
 * that built it. The constructors store their arguments in shared fields whose meaning depends on
 * kind. invoke casts them back to the types that kind stored, so reading a field under the wrong
 * kind fails with ClassCastException. Kind 0 reports an item and its row, kind 1 reports a keyed
 * choice, and kind 2 reports a focused card's position.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.detail

import uistate.KeyedItem

/** Click handler; [kind] 0 reports a selected row item, 1 a keyed choice, 2 a home card that took focus. */
class DeferredAction2 : Function0<Any?> {
    @JvmField
    val kind: Int

    /**
     * Holds a Function1 for kind 0 and a Function3 for kinds 1 and 2.
     */
    @JvmField
    val callback: Function<*>

    /**
     * Holds a SelectedItem for kind 0, a state holder compared against the key for kind 1, and the
     * HomeCatalogRow for kind 2.
     */
    @JvmField
    val source: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val selected: Boolean

    @JvmField
    val index: Int

    @JvmField
    val onComplete: Function0<Any?>

    /**
     * For kind 0, invoke writes false into it as a g1.i1_2; for kind 1, its value is read as a
     * nullable Int.
     */
    @JvmField
    val state: g1.d3_2<*>

    constructor(
        callback: Function1<Any?, Any?>,
        source: SelectedItem,
        payload: Function1<Any?, Any?>,
        selected: Boolean,
        index: Int,
        onComplete: Function0<Any?>,
        state: g1.i1_2<*>
    ) {
        kind = 0
        this.callback = callback
        this.source = source
        this.payload = payload
        this.selected = selected
        this.index = index
        this.onComplete = onComplete
        this.state = state
    }

    constructor(
        callback: Function3<Any?, Any?, Any?, Any?>,
        payload: KeyedItem,
        index: Int,
        selected: Boolean,
        source: g1.d3_2<*>,
        state: g1.d3_2<*>,
        onComplete: Function0<Any?>
    ) {
        kind = 1
        this.callback = callback
        this.payload = payload
        this.index = index
        this.selected = selected
        this.source = source
        this.state = state
        this.onComplete = onComplete
    }

    /**
     * Kind 2 (app.home3.CatalogRowItemContent): a card of [row] took focus; [callback] gets its index, whether the
     * row is continue-watching, and the row's card count, then [onEnter] runs. [scrolling] and [focused] are kept
     * unused.
     */
    constructor(
        callback: Function3<Int, Boolean, Int, Unit>,
        row: app.home3.HomeCatalogRow,
        index: Int,
        continueWatching: Boolean,
        scrolling: g1.d3_2<*>,
        focused: g1.d3_2<*>,
        onEnter: Function0<Unit>
    ) {
        kind = 2
        this.callback = callback
        this.source = row
        this.payload = scrolling
        this.index = index
        this.selected = continueWatching
        this.state = focused
        this.onComplete = onEnter
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val onSelect = callback as Function1<Any?, Any?>
                val item = source as SelectedItem
                onSelect.invoke(item.item.id)
                (payload as Function1<Any?, Any?>).invoke(item.rowData)
                // Kind 0 completes only for a selected item past index 0; at index 0, or for an
                // unselected item, it stops after the two reports.
                if (selected && index > 0) {
                    (state as g1.i1_2<Any?>).value = false
                    onComplete.invoke()
                }
            }
            2 -> {
                (callback as Function3<Any?, Any?, Any?, Any?>).invoke(index, selected, (source as app.home3.HomeCatalogRow).items.size)
                onComplete.invoke()
            }
            else -> {
                val onChoose = callback as Function3<Any?, Any?, Any?, Any?>
                val key = (payload as KeyedItem).key
                val index = this.index
                onChoose.invoke(key, index, selected)
                // Kind 1 completes only when the source state already holds this key and the
                // stored index, with null read as 0, equals this index. For example, a null state
                // with index 0 completes, but with index 2 it does not.
                if ((source as g1.d3_2<*>).value == key) {
                    val current = state.value as Int?
                    if ((current ?: 0) == index) {
                        onComplete.invoke()
                    }
                }
            }
        }
        return Unit
    }
}
