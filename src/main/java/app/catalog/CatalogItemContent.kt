/*
 * Renders one poster card of a catalog row, chosen by index from items, for a lazy layout. It
 * picks a focus requester for the card, works out whether a preview is shown, and wraps the click,
 * long-click and focus callbacks around the item before handing all of it to MetaPreviewCard.
 */
package app.catalog

import androidx.compose.runtime.Composable
import app.lazylayout.MeasureRange
import app.tmdb.CatalogState
import app.tmdb.MediaKind
import app.ui4.MetaPreviewCard
import app.ui4.PosterCardStyle
import app.search.MetaPreviewCallback
import com.sysalin.tv.domain.model.MetaPreview
import g1.MutableState
import retry.FocusRequester2

class CatalogItemContent(
    private val items: List<MetaPreview>,
    private val selectedId: String,
    private val selectedItemState: FocusRequester2,
    private val firstItemState: FocusRequester2,
    private val itemStates: MutableMap<Int, FocusRequester2>,
    private val deviceInfo: CatalogState,
    private val tvPreviewIds: Set<String>,
    private val previewIds: Set<String>,
    private val onItemClick: (MetaPreview) -> Unit,
    private val cardStyle: PosterCardStyle,
    private val onItemLongClick: (MetaPreview) -> Unit,
    private val onItemFocus: (Any?) -> Unit,
    private val index: Int,
    private val focusState: MutableState<Any?>,
    private val onRetry: () -> Unit,
) {
    /**
     * The index parameter is the card's position in items and hides the class's own index, which
     * goes to the focus handler separately as this.index.
     */
    @Composable
    operator fun invoke(range: MeasureRange, index: Int) {
        val item = items[index]
        val isSelected = item.id == selectedId
        // The checks run in order, so a selected item at position 0 gets selectedItemState, not
        // firstItemState. Other positions reuse the requester cached in itemStates, so a card
        // keeps the same requester across recompositions.
        val focusRequester =
            when {
                isSelected -> selectedItemState
                index == 0 -> firstItemState
                else -> itemStates.getOrPut(index) { FocusRequester2() }
            }
        // TV catalogs look the id up in tvPreviewIds, and every other media kind uses previewIds.
        val showPreview =
            if (deviceInfo.mediaType == MediaKind.TV) tvPreviewIds.contains(item.id) else previewIds.contains(item.id)
        MetaPreviewCard(
            item = item,
            onClick = MetaPreviewCallback(onItemClick, item, 3),
            style = cardStyle,
            focusable = true,
            showPreview = showPreview,
            focusRequester = focusRequester,
            onLongClick = MetaPreviewCallback(onItemLongClick, item, 4),
            onFocused = ClickHandler(onItemFocus, index, isSelected, this.index, onRetry, focusState),
        )
    }
}
