/*
 * Renders one search result row per call: invoke takes catalogRows[rowIndex] and, keyed by the
 * row's stable key, reuses or creates its scroll state and first and last focus requesters in maps
 * the caller owns. The entry and seed focus positions come from the view model's lastQuery and
 * lastRequestIndex when isRowFocused is true and the key matches, and otherwise from rowIndexes.
 * These values, uiState's display flags and five kept callbacks all go to
 * CardRenderers.renderCatalogRow.
 */
package app.search

import app.common.Outlines
import app.common.StatePairCallback
import app.rows.RowKeyCallback
import app.ui4.CardRenderers
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableKey
import kotlin.jvm.functions.Function4

/**
 * Per-item body of the search screen's catalog list: sets up the row's scroll
 * state, focus requesters and remembered callbacks, then renders the row via
 * [CardRenderers.renderCatalogRow].
 */
class CatalogRowContent(
    val catalogRows: List<CatalogRow>,
    val scrollPositions: MutableMap<String, g0.f0_2>,
    val firstItemStates: MutableMap<String, b2.z_2>,
    val lastItemStates: MutableMap<String, b2.z_2>,
    val useLeadingLayout: Boolean,
    val leadingPadding: b2.z_2,
    val trailingPadding: b2.z_2,
    val isRowFocused: g1.i1_2<Boolean>,
    val viewModel: SearchViewModel,
    val rowIndexes: MutableMap<String, Int>,
    val onSelect: (String) -> Unit,
    val onItemClick: (MetaPreview, String?, Int?) -> Unit,
    val onItemAction: (MetaPreview, String?, Int?) -> Unit,
    val posterSettings: PosterCardStyle,
    val onFocusEnter: g1.d3_2<(String?) -> Unit>,
    val onFocusExit: g1.d3_2<(String?) -> Unit>,
    val uiState: g1.d3_2<SearchUiState>,
    val focusedRowKey: g1.i1_2<String?>,
    val rowKeyState: g1.p1_2,
    val isSelectionEnabled: g1.i1_2<Boolean>,
    val rowFocusIndex: g1.i1_2<Int>,
    val focusedColumnState: g1.i1_2<Boolean>,
    val focusedItemState: g1.i1_2<Boolean>,
    val rowScrollState: g1.p1_2,
    val selectedItemState: g1.i1_2<Int>,
) : Function4<g0.b_2, Int, g1.n_2, Int, Unit> {
    override fun invoke(
        composeListScope: g0.b_2,
        rowIndex: Int,
        composer: g1.n_2,
        changed: Int,
    ) {
        val composer2 = composer as g1.k0_2
        // The 6 bits of changed get 4 or 2 from f(composeListScope), and the 0x30 bits get 0x20 or
        // 0x10 from d(rowIndex), each only when the caller left them zero. Example: changed 0 with
        // both checks false gives 0x12, and 0x12 and 0x93 is not 0x92, so U's second argument is
        // true.
        val rcE = if ((changed and 6) == 0) {
            (if (composer2.f(composeListScope)) 4 else 2) or changed
        } else {
            changed
        }
        var rc2 = rcE
        if ((changed and 0x30) == 0) {
            rc2 = rc2 or (if (composer2.d(rowIndex)) 0x20 else 0x10)
        }
        if (composer2.U(rc2 and 1, (rc2 and 0x93) != 0x92)) {
            // rowIndex must lie within catalogRows, or this lookup throws
            // IndexOutOfBoundsException.
            val catalogRow = catalogRows[rowIndex]
            composer2.d0(-1213278095)
            // Every per-row cache below and both focused-row comparisons use this key rather than
            // rowIndex, so cached state stays with the row if its position in the list changes.
            val rowKey = catalogRow.stableKey()
            // A row still showing loading placeholders, or with fewer than 15 items, is not visible.
            val hasPlaceholder = catalogRow.isLoading &&
                catalogRow.items.firstOrNull()?.id?.startsWith("__placeholder_") == true
            // Example: a loaded row of 20 items gives true and one of 14 gives false. A loading
            // row whose first id has the placeholder prefix gives false whatever its size.
            val visible = !hasPlaceholder && catalogRow.items.size >= 15
            // The block runs only when scrollPositions has no state for rowKey, so the view
            // model's pending position is read just on the first call for a key. A pending (4,
            // 120) gives g0.f0_2(4, 120), no entry gives (0, 0), and later calls get the cached
            // state.
            val scrollState = scrollPositions.getOrPut(rowKey) {
                // Restores the position the view model kept for this row, if any.
                val pending = viewModel.pendingRows[rowKey]
                g0.f0_2(pending?.first ?: 0, pending?.second ?: 0)
            }
            // A requester already in the map is reused; otherwise Outlines.createFocusRequester
            // gets the key and the map itself, and lastFocus below does the same with
            // lastItemStates.
            val firstFocus: b2.z_2 =
                firstItemStates[rowKey] ?: Outlines.createFocusRequester(rowKey, firstItemStates) as b2.z_2
            val lastFocus: b2.z_2 =
                lastItemStates[rowKey] ?: Outlines.createFocusRequester(rowKey, lastItemStates) as b2.z_2
            val uiStateValue = uiState.value
            val showPosterLabels = uiStateValue.posterLabelsEnabled
            val showAddonName = uiStateValue.catalogAddonNameEnabled
            val showCatalogTypeSuffix = uiStateValue.catalogTypeSuffixEnabled
            // Only the first row gets the horizontal padding requester.
            val horizontalPadding =
                if (rowIndex == 0) {
                    if (useLeadingLayout) leadingPadding else trailingPadding
                } else {
                    null
                }
            // With isRowFocused true and the key equal to viewModel.lastQuery this is
            // lastRequestIndex; else, for row 0 with selection enabled, the remembered index or 0;
            // else -1. Example: selection enabled and no remembered index gives 0 for row 0 but -1
            // for row 2.
            val entryFocusItemIndex =
                if (isRowFocused.value && rowKey == viewModel.lastQuery) {
                    viewModel.lastRequestIndex
                } else if (isSelectionEnabled.value && rowIndex == 0) {
                    rowIndexes[rowKey] ?: 0
                } else {
                    -1
                }
            // The focused row's memory key is prefixed with the current version.
            val focusMemoryKey =
                if (rowKey == focusedRowKey.value) {
                    // Example: with h() giving 3 and query "star", the focused row's key is
                    // "3#star" while other rows use "star", so only the focused row's key moves
                    // when h() changes.
                    val queryVersion = rowKeyState.h()
                    "$queryVersion#${uiState.value.query}"
                } else {
                    uiState.value.query
                }
            // Shares the first test with entryFocusItemIndex but falls back to the remembered
            // index for every row, or -1 if none. So row 0 with selection enabled and nothing
            // stored gets entry 0 but seed -1.
            val seedFocusIndex =
                if (isRowFocused.value && rowKey == viewModel.lastQuery) {
                    viewModel.lastRequestIndex
                } else {
                    rowIndexes[rowKey] ?: -1
                }
            // The five callbacks below share one pattern: a new object is built and passed to o0
            // when its change check is true or R() returned this marker; otherwise R()'s object is
            // reused. The checks are joined with or, which evaluates every check, unlike ||.
            val empty = g1.m_2.a
            val itemCallbackChanged = composer2.f(rowKey) or composer2.f(onSelect) or
                composer2.f(catalogRow) or composer2.h(viewModel) or composer2.f(onItemClick)
            var itemCallback = composer2.R()
            if (itemCallbackChanged || itemCallback === empty) {
                itemCallback = RowItemRenderer(rowKey, onSelect, catalogRow, viewModel, onItemClick, rowFocusIndex)
                composer2.o0(itemCallback)
            }
            val actionCallbackChanged = composer2.f(onItemAction) or composer2.f(catalogRow)
            var actionCallback = composer2.R()
            if (actionCallbackChanged || actionCallback === empty) {
                actionCallback = RowLoadAction(onItemAction, catalogRow, 0)
                composer2.o0(actionCallback)
            }
            val focusCallbackChanged = composer2.f(onFocusEnter) or composer2.f(onFocusExit)
            var focusCallback = composer2.R()
            if (focusCallbackChanged || focusCallback === empty) {
                focusCallback = StatePairCallback(onFocusEnter, onFocusExit, 13)
                composer2.o0(focusCallback)
            }
            val rowOnRowFocusChanged = composer2.f(rowKey) or composer2.h(viewModel)
            var rowOnRowFocus = composer2.R()
            if (rowOnRowFocusChanged || rowOnRowFocus === empty) {
                rowOnRowFocus = RowKeyCallback(rowKey, viewModel, focusedColumnState, 1)
                composer2.o0(rowOnRowFocus)
            }
            val keyHandlerChanged = composer2.h(viewModel) or composer2.f(rowKey) or composer2.f(catalogRow)
            var keyHandler = composer2.R()
            if (keyHandlerChanged || keyHandler === empty) {
                val handler = SearchKeyHandler(
                    isRowFocused as g1.i1_2<Any?>,
                    focusedItemState as g1.i1_2<Any?>,
                    viewModel,
                    rowIndexes,
                    rowKey,
                    rowScrollState,
                    catalogRow,
                    isSelectionEnabled as g1.i1_2<Any?>,
                    selectedItemState as g1.i1_2<Any?>,
                    rowFocusIndex as g1.i1_2<Any?>,
                )
                composer2.o0(handler)
                keyHandler = handler
            }
            // Row-specific inputs reach the renderer only through this call; the flags, nulls and
            // trailing numbers are the same literals for every row.
            CardRenderers.renderCatalogRow(
                catalogRow,
                itemCallback as Function3<*, *, *, *>,
                actionCallback as Function0<*>,
                visible,
                null,
                posterSettings,
                showPosterLabels,
                false,
                showAddonName,
                showCatalogTypeSuffix,
                false,
                0,
                false,
                false,
                null,
                null,
                null,
                null,
                focusCallback as Function1<*, *>,
                rowOnRowFocus as Function2<*, *, *>,
                null,
                true,
                entryFocusItemIndex,
                seedFocusIndex,
                focusMemoryKey,
                keyHandler as Function1<*, *>,
                firstFocus,
                lastFocus,
                horizontalPadding,
                scrollState,
                composer,
                0,
                48,
                5504144,
            )
            composer2.p(false)
        } else {
            composer2.X()
        }
    }
}
