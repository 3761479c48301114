/*
 * Renders one catalog row as a lazy-list item. It first builds the row title, adding a type-name
 * suffix when the UI state allows it. It then shows a loading placeholder, an error message, or
 * the row's cards, checked in that order. The scroll state and both focus requesters for a row are
 * cached in maps that the caller owns, keyed by rowKey, so they survive recomposition and
 * scrolling the item away. Which card gets initial focus and which gets restored focus is worked
 * out from HomeScreenFocusState and the per-row focused-index map. The load-more and focus-change
 * callbacks are remembered so their identity stays stable.
 */
package app.collections

import app.player.registerFocusRequester
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.PosterShape
import app.search.discoverTypeLabel as typeDisplayName
import app.design.tokens.AppColorsLocal
import app.design.tokens.appSpacing
import app.ui4.CatalogRowCards
import app.ui4.LoadingOverlay
import components.LocalPosterLandscapeMode as LocalLandscapePosters
import app.ui4.PosterCardStyle
import androidx.compose.ui.unit.dp
import app.home3.HomeScreenFocusState

/**
 * Holds everything one row needs. The three mutable maps are shared across rows and are written
 * into from invoke.
 */
internal class CatalogRowItem(
    private val tab: FolderTab,
    private val uiState: FolderDetailUiState,
    private val posterCardStyle: PosterCardStyle,
    private val catalogRow: CatalogRow?,
    private val rowListStates: MutableMap<String, LazyListState>,
    private val rowKey: String,
    private val rowFocusRequesters: MutableMap<String, FocusRequester>,
    private val itemFocusRequesters: MutableMap<String, FocusRequester>,
    private val focusState: HomeScreenFocusState,
    private val rowIndex: Int,
    private val focusedItemIndices: MutableMap<String, Int>,
    private val onItemClick: Function3<*, *, *, *>,
    private val onLoadMore: Function3<*, *, *, *>,
    private val selectedItemId: String?,
    private val displayVariant: Boolean,
    private val sectionIndex: Int,
    private val focusedRow: Boolean,
    private val isCompact: Boolean,
    private val availableRows: Map<*, *>,
    private val itemStates: Map<*, *>,
    private val onItemFocus: Function1<*, *>,
    private val onItemLongClick: Function1<*, *>,
    private val onItemAction: Function2<*, *, *>,
    private val lastFocusState: g1.i1_2<*>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val tab = this.tab
        val rawType = tab.rawType
        val ctx = LocalContext.current
        val label = tab.label
        // Recomputed only when the raw type or the context changes.
        val typeName = remember(rawType, ctx) { typeDisplayName(ctx, rawType) }
        val suffixEnabled = uiState.catalogTypeSuffixEnabled
        // The suffix is added only when enabled, when the label differs from the tab's typeLabel
        // and when the type name is not empty; for example, label "Action" with type name "Movie"
        // gives "Action - Movie".
        val title = remember(label, typeName, suffixEnabled) {
            if (uiState.catalogTypeSuffixEnabled && label != tab.typeLabel && typeName.isNotEmpty()) {
                "$label - $typeName"
            } else {
                label
            }
        }
        // In landscape mode the height comes from the card width divided by the landscape aspect
        // ratio; for example, a width of 240 with a ratio of 2.0 would give 120.
        val posterCardHeight = if (LocalLandscapePosters.current) {
            posterCardStyle.width / PosterShape.LANDSCAPE.aspectRatio()
        } else {
            posterCardStyle.height
        }
        when {
            // Loading is checked before error, so a tab that is loading and also has an error
            // shows the placeholder.
            tab.isLoading -> {
                Column(Modifier.fillMaxWidth()) {
                    val spacing = appSpacing
                    Text(
                        text = title,
                        modifier = Modifier.padding(
                            start = spacing.rowHorizontalPadding,
                            end = spacing.rowHorizontalPadding,
                            bottom = spacing.rowTitleBottomPadding
                        ),
                        color = AppColorsLocal.current.titleText,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    // The placeholder uses the same height as the cards, so the row keeps its
                    // height when the cards arrive.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(posterCardHeight.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingOverlay()
                    }
                }
            }

            // The error text appears in the same fixed-height box as the loading indicator.
            tab.error != null -> {
                Column(Modifier.fillMaxWidth()) {
                    val spacing = appSpacing
                    Text(
                        text = title,
                        modifier = Modifier.padding(
                            start = spacing.rowHorizontalPadding,
                            end = spacing.rowHorizontalPadding,
                            bottom = spacing.rowTitleBottomPadding
                        ),
                        color = AppColorsLocal.current.titleText,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(posterCardHeight.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = tab.error,
                            color = AppColorsLocal.current.secondaryText
                        )
                    }
                }
            }

            else -> {
                val row = catalogRow
                // With no catalogRow, this branch draws nothing at all, not even the title.
                if (row != null) {
                    // getOrPut creates the state only once per rowKey, starting at the scroll
                    // index saved in focusState or at 0. Later compositions reuse it, so the
                    // scroll position is kept.
                    val listState = rowListStates.getOrPut(rowKey) {
                        LazyListState(focusState.catalogRowScrollStates[rowKey] ?: 0, 0)
                    }
                    // registerFocusRequester is called only when the map has no requester for this
                    // rowKey.
                    val rowFocusRequester = rowFocusRequesters[rowKey]
                        ?: registerFocusRequester(rowKey, rowFocusRequesters)
                    // Loading more is offered only when the row has more pages and no page is
                    // loading, so a second request is not offered while one is in flight.
                    val canLoadMore = row.hasMore && !row.isLoading
                    val catalogTypeSuffixEnabled = uiState.catalogTypeSuffixEnabled
                    val itemFocusRequester = itemFocusRequesters[rowKey]
                        ?: registerFocusRequester(rowKey, itemFocusRequesters)
                    val hasSavedFocus = focusState.hasSavedFocus
                    val savedIndex = focusState.focusedItemIndex
                    val savedRowKey = focusState.focusedRowKey
                    // Initial focus goes to the saved item of this row, or to the first item of the first row
                    val initialFocusIndex = if (hasSavedFocus && savedRowKey == rowKey) {
                        savedIndex
                    } else if (!hasSavedFocus && rowIndex == 0) {
                        0
                    } else {
                        -1
                    }
                    // An index already recorded for this row in focusedItemIndices takes
                    // precedence. Otherwise the saved index is used only for the saved row, and -1
                    // is used for all other rows.
                    val restoreFocusIndex = focusedItemIndices[rowKey]
                        ?: if (hasSavedFocus && savedRowKey == rowKey) savedIndex else -1
                    // A new load-more lambda is built only when the callback or the row object
                    // changes.
                    val loadMore = remember(onLoadMore, row) {
                        app.addons.ui.HomeActionLambda(onLoadMore, row, 10)
                    }
                    // Keyed only on rowKey, so the lambda keeps writing into the same map entry
                    // for this row across recompositions.
                    val onFocusedIndexChange = remember(rowKey) {
                        SwitchLambda(lastFocusState, rowKey, focusedItemIndices, 3)
                    }
                    // Gets the cached list state and requesters together with the computed initial
                    // and restore focus indices.
                    CatalogRowCards(
                        row,
                        onItemClick,
                        loadMore,
                        canLoadMore,
                        selectedItemId,
                        posterCardStyle,
                        true,
                        false,
                        false,
                        catalogTypeSuffixEnabled,
                        displayVariant,
                        sectionIndex,
                        focusedRow,
                        isCompact,
                        availableRows,
                        itemStates,
                        null,
                        onItemFocus,
                        onItemLongClick,
                        onItemAction,
                        null,
                        true,
                        initialFocusIndex,
                        restoreFocusIndex,
                        null,
                        onFocusedIndexChange,
                        rowFocusRequester,
                        itemFocusRequester,
                        null,
                        listState
                    )
                }
            }
        }
    }
}
