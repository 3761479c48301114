/*
 * Supplies the content of a lazy catalog row: one tile per entry of row.items, then at most one
 * trailing tile, which is either a loading placeholder or a See All button. Because the class
 * implements (LazyListScope) -> Unit, an instance can be passed wherever a lazy list content
 * lambda is expected. The constructor values are held unchanged and forwarded to catalogItemKey
 * and CatalogItemContent. As a result, every tile in the row shares the same focus, preview,
 * trailer and expansion states.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CatalogRow

internal class CatalogRowContent(
    private val row: CatalogRow,
    private val seeAll: Boolean,
    private val items: List<*>,
    private val itemFocusState: MutableState<*>,
    private val restoreFocusState: MutableState<*>,
    private val sourceKey: String,
    private val focusRequester: FocusRequester,
    private val titleOverrides: Map<*, *>,
    private val subtitleOverrides: Map<*, *>,
    private val keys: Map<*, *>,
    private val baseModifier: Modifier,
    private val cardStyle: PosterCardStyle,
    private val showTitles: Boolean,
    private val showBadge: Boolean,
    private val watchedState: State<*>,
    private val showLabels: Boolean,
    private val rowIndex: Int,
    private val showWatched: Boolean,
    private val isPreviewEnabled: Boolean,
    private val focusedIndexState: MutableIntState,
    private val pendingFocusState: MutableState<*>,
    private val lastFocusedState: MutableState<*>,
    private val previewItemState: MutableState<*>,
    private val previewJobState: MutableState<*>,
    private val trailerState: MutableState<*>,
    private val expandedState: MutableState<*>,
    private val shape: RoundedCornerShape,
    private val onSeeAll: () -> Unit,
    private val seeAllLabel: String
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val safeItems = row.items
        // Tiles come from row.items. The separate items list is only forwarded to the key function
        // and to each tile. Keys must stay unique within the list, or the lazy layout rejects
        // them.
        scope.items(
            items = safeItems,
            key = { item ->
                catalogItemKey(item, items, itemFocusState, restoreFocusState, sourceKey, row)
            }
        ) { item ->
            CatalogItemContent(
                item,
                focusRequester,
                titleOverrides,
                row,
                subtitleOverrides,
                keys,
                baseModifier,
                cardStyle,
                showTitles,
                showBadge,
                watchedState,
                showLabels,
                rowIndex,
                showWatched,
                isPreviewEnabled,
                focusedIndexState,
                items,
                itemFocusState,
                restoreFocusState,
                sourceKey,
                pendingFocusState,
                lastFocusedState,
                previewItemState,
                previewJobState,
                trailerState,
                expandedState
            )
        }
        // The loading and See All tiles never appear together, since one needs seeAll to be false
        // and the other needs it to be true. With type movie and catalogId top, the key here is
        // movie_top_loading.
        if (!seeAll && row.isLoading) {
            scope.item(key = "${row.type}_${row.catalogId}_loading") {
                CatalogRowLoadingItem(cardStyle, shape)
            }
        }
        if (seeAll) {
            // See All button
            scope.item(key = "${row.type}_${row.catalogId}_see_all") {
                CatalogRowSeeAllItem(cardStyle, baseModifier, shape, onSeeAll, seeAllLabel)
            }
        }
    }
}
