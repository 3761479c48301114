/*
 * Feeds either filtered streams or a row of items into a lazy list scope. Two constructors write
 * into one set of loosely typed slots and record a mode. invoke then casts each slot back to the
 * type its constructor stored, so a slot's use in a constructor and in the matching branch of
 * invoke must stay in step. Mode 0 takes its streams from PlayerUiState.sourceFilteredStreams and
 * builds StreamItemContent; mode 1 uses items directly with RowItemContent. Both branches pass
 * size, key, content type and a q1.s_2 content lambda to listScope.q.
 */
package app.player

import androidx.compose.runtime.MutableState
import app.addons.ui.IndexedItemInvoker
import app.addons.ui.ListItemGetter
import app.ui4.PosterCardStyle
import app.rows.RowItemContent
import kotlinx.coroutines.CoroutineScope

/** Adds the stream list (mode 0) or the poster row (mode 1) to a lazy list. */
class LazyListBuilder : Function1<g0.h_2, Unit> {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats any value other than 0
     * as the row branch.
     */
    val mode: Int
    /**
     * Holds a PlayerUiState in mode 0 and a title String in mode 1.
     */
    val source: Any?
    val items: List<*>
    /**
     * Holds a Map in mode 0 and a Function1 in mode 1.
     */
    val lookup: Any?
    val count: Int
    val onItemClick: Function1<*, *>?
    val selectedItem: MutableState<Any?>?
    val primary: Any?
    val secondary: Any?
    val scopeOrAction: Any?
    val focusState: MutableState<Any?>?
    val firstExtra: Any?
    val secondExtra: Any?

    constructor(
        state: PlayerUiState?,
        items: List<*>,
        map: Map<*, *>?,
        count: Int,
        onItemClick: Function1<*, *>?,
        selectedItem: MutableState<Any?>?,
        primaryItems: List<*>?,
        secondaryItems: List<*>?,
        scope: CoroutineScope?,
        focusState: MutableState<Any?>?,
        firstState: MutableState<Any?>?,
        secondState: MutableState<Any?>?
    ) {
        // These assignments match the casts in the mode 0 branch of invoke: primary and secondary
        // hold lists, scopeOrAction a CoroutineScope, and the two extras MutableStates.
        mode = 0
        source = state
        this.items = items
        lookup = map
        this.count = count
        this.onItemClick = onItemClick
        this.selectedItem = selectedItem
        primary = primaryItems
        secondary = secondaryItems
        scopeOrAction = scope
        this.focusState = focusState
        firstExtra = firstState
        secondExtra = secondState
    }

    constructor(
        items: List<*>,
        title: String?,
        primaryRequester: b2.z_2?,
        secondaryRequester: b2.z_2?,
        onItemClick: Function1<*, *>?,
        selectedItem: MutableState<Any?>?,
        onLookup: Function1<*, *>?,
        style: PosterCardStyle?,
        callback: Function1<*, *>?,
        count: Int,
        action: Function0<*>?,
        focusState: MutableState<Any?>?
    ) {
        // In mode 1, primary and secondary hold b2.z_2 values and scopeOrAction a Function0. The
        // extras hold a PosterCardStyle and a Function1, matching the casts in the else branch of
        // invoke.
        mode = 1
        this.items = items
        source = title
        primary = primaryRequester
        secondary = secondaryRequester
        this.onItemClick = onItemClick
        this.selectedItem = selectedItem
        lookup = onLookup
        firstExtra = style
        secondExtra = callback
        this.count = count
        scopeOrAction = action
        this.focusState = focusState
    }

    override fun invoke(listScope: g0.h_2) {
        when (mode) {
            0 -> {
                // state must not be null in this branch, because the later state!! throws
                // NullPointerException on null.
                val state = source as PlayerUiState?
                val map = lookup as Map<*, *>?
                val primaryItems = primary as List<*>?
                val secondaryItems = secondary as List<*>?
                val scope = scopeOrAction as CoroutineScope?
                val firstState = firstExtra as MutableState<*>?
                val secondState = secondExtra as MutableState<*>?
                val filtered = state!!.sourceFilteredStreams
                val items = this.items
                val keySelector = ContentScreen(items, 1, 0.toByte())
                // The item count comes from filtered, not from items, so the indexes given to the
                // key and content lambdas range over filtered. items only feeds keySelector and
                // StreamItemContent.
                val size = filtered.size
                // The key mapper is built from keySelector and filtered and is passed below as a
                // bound invoke reference.
                val key = IndexedItemMapper(keySelector, filtered, 2)
                val contentType = IndexMapper(filtered, 6)
                val itemContent = StreamItemContent(
                    filtered,
                    map,
                    items,
                    count,
                    state,
                    onItemClick,
                    selectedItem,
                    primaryItems,
                    secondaryItems,
                    scope,
                    focusState,
                    firstState,
                    secondState
                )
                // 2039820996 is the composable group key of the item content
                listScope.q(size, key::invoke, contentType, q1.s_2(2039820996, itemContent, true))
            }

            else -> {
                val title = source as String?
                val primaryRequester = primary as b2.z_2?
                val secondaryRequester = secondary as b2.z_2?
                val onLookup = lookup as Function1<*, *>?
                val style = firstExtra as PosterCardStyle?
                val callback = secondExtra as Function1<*, *>?
                val action = scopeOrAction as Function0<*>?
                val keyBase = kotlinx.coroutines.debug.internal.b_2(16)
                val items = this.items
                val size = items.size
                val key = IndexedItemInvoker(keyBase, items, 1)
                val contentType = ListItemGetter(items, 1)
                val itemContent = RowItemContent(
                    items,
                    title,
                    primaryRequester,
                    secondaryRequester,
                    onItemClick,
                    selectedItem,
                    onLookup,
                    style,
                    callback,
                    count,
                    action,
                    focusState
                )
                // Here the IndexedItemInvoker itself is the key argument, and RowItemContent gets
                // the same group key as mode 0.
                listScope.q(size, key, contentType, q1.s_2(2039820996, itemContent, true))
            }
        }
    }
}
