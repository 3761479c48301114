/*
 * Renders one entry of the home catalog list for a given index and calls different row renderers
 * depending on the entry's kind. Catalog rows and collection rows both use a string key to share
 * per-row state across calls through the mutable maps passed in. Those maps track the focused item
 * index, the last known item keys, a scroll object and a second per-row object, each created once
 * per key. Focus for a row is worked out from the shared selection and focus states, falling back
 * to the first item of the top row when no hero items are shown.
 */
package app.home3

import app.home.rowEnabled
import app.ui4.CardRenderers
import app.ui4.PosterCardStyle
import b2.z_2
import com.sysalin.tv.domain.model.stableItemKeys
import com.sysalin.tv.domain.model.stableKey
import app.lazylayout.b_2
import app.lazylayout.f0_2
import g1.h_2
import g1.i1_2
import g1.k0_2
import g1.m_2
import g1.n_2
import q1.x_2

/**
 * Each call reads and writes the same maps, so row indices, item keys and per-row objects outlive
 * a single pass over the list.
 */
class CatalogRowsContent(val rows: List<CatalogPlaceholder>, val rowIndices: MutableMap<String, Int>, val itemKeys: MutableMap<String, List<String>>, val focus: SelectionState, val config: HomeScreenFocusState, val showHeader: Boolean, val loading: Boolean, val paging: HomeUiState, val itemStates: MutableMap<String, Any?>, val rowStates: MutableMap<String, Any?>, val autoFocus: Boolean?, val onItemClick: (Any?, Any?) -> Unit, val rowHeader: PosterCardStyle, val onFocusChange: (Any?) -> Unit, val focusedState: i1_2<Any?>, val visibleState: i1_2<Any?>, val scrollState: i1_2<Any?>, val onRowScroll: (Any?, Any?, Any?) -> Unit, val onItemSelected: (Any?, Any?, Any?) -> Unit, val title: String, val header: PosterCardStyle, val onShowAll: (Any?) -> Unit, val onRemove: (Any?) -> Unit, val onLongPress: (Any?) -> Unit, val onRowClick: (Any?, Any?) -> Unit, val hasFocus: i1_2<Any?>, val isSelected: i1_2<Any?>) : Function4<b_2, Int, n_2, Int, Unit> {
    override fun invoke(itemScope: b_2, index: Int, composer: n_2, flags: Int) {
        val itemIndex = index
        var i = flags
        val composer2 = composer as k0_2
        // When the caller's flags leave these bits clear, bit 4 or 2 records the result of
        // composer2.f for the scope; bits 32 or 16 below do the same for the index.
        if (flags and 6 == 0) {
            i = i or (if (composer2.f(itemScope)) 4 else 2)
        }
        if (flags and 0x30 == 0) {
            i = i or (if (composer2.d(itemIndex)) 32 else 16)
        }
        // The second argument is false only when, among bits 1, 2, 16 and 128, exactly 2, 16 and
        // 128 are set in i.
        if (composer2.U(i and 1, i and 147 != 146)) {
            val catalogPlaceholder = rows[itemIndex]
            composer2.d0(-1313763889)
            when (catalogPlaceholder) {
                is CatalogRowEntry -> {
                    composer2.d0(-1313782428)
                    val row = catalogPlaceholder.row
                    val stableKey = row.stableKey()
                    val stableItemKeys = row.stableItemKeys()
                    // Keeps the remembered index on the same item after the row's items move: if
                    // index 2 held key "b" and the new keys are ["x", "b"], the index becomes 1; a
                    // missing key or unchanged position leaves it as is.
                    val trackedIndex = rowIndices[stableKey]
                    if (trackedIndex != null) {
                        val trackedKey = itemKeys[stableKey]?.getOrNull(trackedIndex)
                        if (trackedKey != null) {
                            val actualIndex = stableItemKeys.indexOf(trackedKey).takeIf { it >= 0 && it != trackedIndex }
                            if (actualIndex != null) {
                                rowIndices[stableKey] = actualIndex
                            }
                        }
                    }
                    // Must run after the lookup above, which reads the previous key list for this
                    // row.
                    itemKeys[stableKey] = stableItemKeys
                    // The row counts as focused only while focusedState holds true and either its
                    // key or its position matches the remembered focus.
                    val z2 = (focusedState.value as Boolean) && (focus.focusedRowKey == stableKey || itemIndex == config.focusedRowIndex)
                    // Only the first row qualifies, and only when the header is shown, loading is
                    // done and there are no hero items to take focus.
                    val focusFirst = showHeader && !loading && (!paging.heroEnabled || paging.heroItems.isEmpty()) && itemIndex == 0
                    // For example, an unfocused first row with focusFirst true gets 0, while any
                    // other unfocused row gets -1.
                    val focusIndex = if (z2) config.focusedItemIndex else if (focusFirst) 0 else -1
                    // Created on first sight of the key, starting from the stored scroll value or
                    // 0, then reused on later passes.
                    val scrollState2 = itemStates.getOrPut(stableKey) { f0_2(config.catalogRowScrollStates[stableKey] ?: 0, 0) } as f0_2
                    val r = rowStates.getOrPut(stableKey) { z_2() } as z_2
                    // A null autoFocus counts as false.
                    val shouldAutoFocus = autoFocus == true && itemIndex == 0 && (!paging.heroEnabled || paging.heroItems.isEmpty())
                    val z = z2
                    val localprovider = rowEnabled.a(shouldAutoFocus)
                    h_2.a(localprovider, x_2.d(-1442837970, CatalogRowContent(paging, visibleState, scrollState, rowIndices, stableKey, focusIndex, row, onRowScroll, onItemSelected, title, header, onShowAll, onRemove, onLongPress, onRowClick, z, focus, itemIndex, onFocusChange, r, scrollState2, hasFocus, focusedState), composer), composer, 56)
                    composer2.p(false)
                }
                is CollectionRow -> {
                    composer2.d0(-1308848561)
                    val collection = catalogPlaceholder.collection
                    // Collection keys share the same maps as catalog row keys, so the prefix keeps
                    // them apart.
                    val key = "collection_${collection.id}"
                    val z22 = (focusedState.value as Boolean) && (focus.focusedRowKey == key || itemIndex == config.focusedRowIndex)
                    // Unlike catalog rows, there is no fallback to the first item here.
                    val focusIndex2 = if (z22) config.focusedItemIndex else -1
                    val composer22 = composer2
                    val scrollState3 = itemStates.getOrPut(key) { f0_2(config.catalogRowScrollStates[key] ?: 0, 0) } as f0_2
                    val requester = rowStates.getOrPut(key) { z_2() } as z_2
                    val changed = composer2.h(focus)
                    // For example, if the index bits of i are 32 the result is true; with 16 it is
                    // just whether the selection state changed; if bit 64 is also set,
                    // composer22.d for the index decides.
                    val z = if ((i and 112 xor 48) <= 32 || !composer22.d(itemIndex)) {
                        (i and 48) == 32 || changed
                    } else {
                        true
                    }
                    val z3 = z or composer22.f(key) or composer22.f(onFocusChange) or composer22.f(paging) or composer22.f(catalogPlaceholder)
                    var nextSlot = composer22.R()
                    val itemIndex2 = itemIndex
                    // The selector is rebuilt when any checked input changed or the stored slot
                    // equals m_2.a, otherwise the stored one is reused.
                    if (z3 || nextSlot === m_2.a) {
                        val catalogPlaceholder2 = catalogPlaceholder
                        nextSlot = CollectionFolderSelector(focus, itemIndex2, key, hasFocus, onFocusChange, rowIndices, paging, catalogPlaceholder2, focusedState, isSelected)
                        composer22.o0(nextSlot)
                    }
                    @Suppress("UNCHECKED_CAST")
                    CardRenderers.CollectionContent(collection, onItemClick, null, scrollState3, rowHeader, focusIndex2, nextSlot as (Any?) -> Unit, null, requester, composer, 0)
                    composer22.p(false)
                }
                is PlaceholderCatalog -> {
                    // Placeholder entries draw no content.
                    composer2.d0(-1306694247)
                    composer2.p(false)
                }
            }
            composer2.p(false)
        } else {
            composer2.X()
        }
    }
}
