package app.home3

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui4.PosterCardStyle

/**
 * The home catalog grid's items (CatalogGridContent): per entry of [entries] (entry, key), a divider's catalog name,
 * a see-all button running [onSeeAllClick] with the entry, or a button running [onItemClick] with the entry (the first
 * taking [firstItemFocusRequester]). The other values keep the form of the call.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class GridItemsContent(
    headerItems: List<*>, loading: Boolean?, rowItems: List<*>, sectionState: GridSectionState, val entries: List<*>,
    showHeader: Boolean, headerExpanded: Boolean, val firstItemFocusRequester: b2.z_2, headerState: g1.p1_2,
    headerContent: Function3<*, *, *, *>, maxWidth: Float, focusedRowState: g1.i1_2<*>, focusedIndexState: g1.i1_2<*>,
    focusedItemState: g1.p1_2, rowListState: g0.f0_2, headerFocusRequester: b2.z_2, restoreFocus: Boolean,
    cardStyle: PosterCardStyle, onRowItemClick: Function1<*, *>, rowItemContent: Function4<*, *, *, *, *>,
    onRowItemFocus: Function1<*, *>, rowEnabled: Boolean, onRowItemLongClick: Function1<*, *>, rowFocusState: g1.p1_2,
    catalogFocusRequesters: Map<*, *>, focusedCatalogState: g1.p1_2, secondaryListState: g0.f0_2,
    secondaryFocusState: g1.p1_2, seeAllFocusRequesters: Map<*, *>, rowFocusRequester: b2.z_2, showSeeAll: Boolean,
    seeAllFocusRequester: b2.z_2, itemFocusRequesters: Map<*, *>, val onItemClick: Function1<*, *>,
    itemContent: Function3<*, *, *, *>, focusKey: String?, onItemFocus: Function1<*, *>, val onSeeAllClick: Function1<*, *>,
    onItemLongClick: Function2<*, *, *>, onCatalogFocus: Function2<*, *, *>,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        entries.forEachIndexed { index, pair ->
            val (entry, key) = pair as Pair<*, *>
            scope.item(key) {
                when (entry) {
                    is SectionDivider -> Text(entry.catalogName)
                    is SeeAllItem -> Button(onClick = { (onSeeAllClick as (Any?) -> Any?)(entry) }) { Text(entry.catalogName) }
                    else -> Button(
                        onClick = { (onItemClick as (Any?) -> Any?)(entry) },
                        modifier = if (index == 0) Modifier.focusRequester(firstItemFocusRequester) else Modifier,
                    ) {}
                }
            }
        }
    }
}
