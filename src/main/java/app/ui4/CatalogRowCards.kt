package app.ui4

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import components.PosterCard

/**
 * One catalog row's cards (a folder tab's row, see app.collections.CatalogRowItem): the row's title
 * (its catalog name, with the type's name after " - " when [catalogTypeSuffixEnabled], as the row
 * item titles its loading and error states), then the row's items as posters in [listState]; an item opens through [onItemClick] (id, type, addon base URL), a long
 * press goes to [onItemLongClick], and a focused card reports its index to [onFocusedIndexChange].
 * When [canLoadMore], a "More" button after the row runs [loadMore] (the next page of the row). The
 * first card takes [itemFocusRequester]; the remaining arguments are the row's layout options,
 * passed on unchanged by the caller and not read here.
 */
@Composable
fun CatalogRowCards(
    row: CatalogRow,
    onItemClick: Function3<*, *, *, *>,
    loadMore: () -> Any?,
    canLoadMore: Boolean,
    selectedItemId: String?,
    posterCardStyle: PosterCardStyle,
    showTitles: Boolean,
    option2: Boolean,
    option3: Boolean,
    catalogTypeSuffixEnabled: Boolean,
    displayVariant: Boolean,
    sectionIndex: Int,
    focusedRow: Boolean,
    isCompact: Boolean,
    availableRows: Map<*, *>,
    itemStates: Map<*, *>,
    option17: Any?,
    onItemFocus: Function1<*, *>,
    onItemLongClick: Function1<*, *>,
    onItemAction: Function2<*, *, *>,
    option21: Any?,
    option22: Boolean,
    initialFocusIndex: Int,
    restoreFocusIndex: Int,
    option25: Any?,
    onFocusedIndexChange: (Int) -> Any?,
    rowFocusRequester: FocusRequester,
    itemFocusRequester: FocusRequester,
    option29: Any?,
    listState: LazyListState,
) {
    @Suppress("UNCHECKED_CAST")
    val click = onItemClick as (String, String, String?) -> Any?
    @Suppress("UNCHECKED_CAST")
    val longClick = onItemLongClick as (MetaPreview) -> Any?
    Text(catalogRowTitle(LocalContext.current, row.catalogName, row.apiType.takeIf { catalogTypeSuffixEnabled }))
    LazyRow(state = listState) {
        itemsIndexed(row.items) { index, item ->
            PosterCard(
                item,
                posterCardStyle,
                modifier = if (index == 0) Modifier.focusRequester(itemFocusRequester) else Modifier,
                onFocused = { onFocusedIndexChange(index) },
                onClick = { click(item.id, item.apiType, item.addonBaseUrl) },
                onLongClick = { longClick(item) },
                showTitle = showTitles,
            )
        }
    }
    // Outside the lazy row, so it is reachable whichever window of cards the row shows.
    if (canLoadMore) Button(onClick = { loadMore() }) { Text("More") }
}

/**
 * A catalog row's title: [catalogName], with the name of [type] after " - " when a type is given and its name differs,
 * then [addonName] after " - " when one is given and not empty.
 */
fun catalogRowTitle(context: Context, catalogName: String, type: String?, addonName: String? = null): String {
    val typeName = if (type == null) "" else app.search.discoverTypeLabel(context, type)
    val title = if (typeName.isNotEmpty() && catalogName != typeName) "$catalogName - $typeName" else catalogName
    return if (addonName.isNullOrEmpty()) title else "$title - $addonName"
}
