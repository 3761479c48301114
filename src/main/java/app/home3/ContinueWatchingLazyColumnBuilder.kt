/*
 * Builds the continue-watching LazyColumn content. When run as a LazyListScope builder, it takes
 * the rows of the catalog section and derives the item count, a key function and a content-type
 * function from them. It then registers one list item per row. Each item is drawn by
 * ContinueWatchingItemContent, which receives the rows, the section and every constructor value,
 * unchanged and in declaration order. The builder keeps no state beyond its constructor values.
 */
package app.home3

import androidx.compose.foundation.lazy.LazyListScope
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import app.init.CatalogRows
import app.init.MapHolder
import app.addons.ui.IndexedItemInvoker
import app.ui.detail.ItemViewTypeResolver
import app.coroutines.AnimationSpecProvider
import androidx.compose.runtime.MutableState

/**
 * Adds one LazyColumn item per row of [section], each drawn by [ContinueWatchingItemContent].
 */
class ContinueWatchingLazyColumnBuilder(
    val section: CatalogRows,
    val isSelected: Boolean?,
    val onItemClick: (Any?) -> Unit,
    val titleState: g1.d3_2<*>,
    val subtitleState: g1.d3_2<*>,
    val iconState: g1.d3_2<*>,
    val onLongPress: (Any?) -> Unit,
    val onFocus: (Any?) -> Unit,
    val onBlur: (Any?) -> Unit,
    val onPlayClick: (Any?) -> Unit,
    val progressByItem: Map<Any, Any>,
    val selectionState: g1.d3_2<*>,
    val onMoreClick: (Any?) -> Unit,
    val listState: MutableState<Any?>,
    val onEnter: (Any?) -> Unit,
    val itemContent: (Any?, Any?, Any?) -> Unit,
    val onExit: (Any?) -> Unit,
    val scrollState: g1.p1_2,
    val extras: Map<Any, Any>,
    val cardStyleConfig: HomeScreenFocusState,
    val ratings: Map<Any, Any>,
    val watchedState: g1.d3_2<*>,
    val colors: a0.e_2,
    val headerModel: MapHolder,
    val footerModel: MapHolder,
    val emptyModel: MapHolder,
    val loadingState: g1.d3_2<*>,
    val errorState: g1.d3_2<*>,
    val refreshState: g1.d3_2<*>,
    val onRetry: () -> Unit,
    val isCompact: Boolean,
    val showPoster: Boolean,
    val showProgress: Boolean,
    val progressAlpha: Float,
    val hasTrailer: Boolean,
    val trailerPlaying: Boolean,
    val muted: Boolean,
    val trailerTarget: FocusedPosterTrailerPlaybackTarget,
    val trailerState: g1.d3_2<*>,
    val onTrailerStart: () -> Unit,
    val onTrailerEnd: () -> Unit,
    val cardWidth: Float,
    val cardHeight: Float,
    val cardSpacing: Float,
    val cardCorner: Float,
    val cardPadding: Float,
    val cardElevation: Float,
    val showTitles: Boolean,
    val showBadges: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val cardScale: Float,
    val onCardFocus: (Any?) -> Unit,
    val onCardSelect: (Any?) -> Unit,
    val onCardAction: (Any?, Any?) -> Unit,
    val onSwipe: (Any?) -> Unit,
    val onDismiss: (Any?) -> Unit,
    val dismissState: MutableState<Any?>,
    val placeholder: (Any?, Any?, Any?) -> Unit,
    val onScroll: (Any?, Any?) -> Unit,
    val headerContent: (Any?, Any?, Any?) -> Unit,
    val onHeaderClick: () -> Unit,
    val onLayout: (Any?) -> Unit,
    val layoutState: g1.d3_2<*>,
) : Function1<LazyListScope, Unit> {
    // Each call reads section.rows once. The count, key, content type and row content all use that
    // same list reference, so the item indices agree.
    override fun invoke(arg: LazyListScope) {
        val items = section.rows
        val keySource = LibraryListLambdas(1, 0.toByte())
        // An empty rows list gives a count of 0, so items registers nothing and no row content is
        // ever invoked.
        val count = items.size
        // The key and content-type functions are built from the same items list as count, so every
        // index they receive falls within 0 until count.
        val key = IndexedItemInvoker(keySource, items, 28)
        val contentType = ItemViewTypeResolver(items, 5)
        // The arguments are positional, with items first. Many share a type (untyped functions,
        // floats, booleans), so swapping two of them still compiles and silently changes
        // behaviour. Keep this order matched to ContinueWatchingItemContent's parameters.
        val rowContent = ContinueWatchingItemContent(
            items, section, isSelected, onItemClick, titleState, subtitleState, iconState, onLongPress, onFocus,
            onBlur, onPlayClick, progressByItem, selectionState, onMoreClick, listState, onEnter, itemContent, onExit,
            scrollState, extras, cardStyleConfig, ratings, watchedState, colors, headerModel, footerModel, emptyModel,
            loadingState, errorState, refreshState, onRetry, isCompact, showPoster, showProgress, progressAlpha,
            hasTrailer, trailerPlaying, muted, trailerTarget, trailerState, onTrailerStart, onTrailerEnd, cardWidth,
            cardHeight, cardSpacing, cardCorner, cardPadding, cardElevation, showTitles, showBadges, cardStyle,
            cardScale, onCardFocus, onCardSelect, onCardAction, onSwipe, onDismiss, dismissState, placeholder,
            onScroll, headerContent, onHeaderClick, onLayout, layoutState,
        )
        // Registers count items. For each index, the key and content type come from the functions
        // above and rowContent draws the row. For example, three rows give indices 0, 1 and 2, all
        // resolved against the same items list.
        arg.items(
            count = count,
            key = key,
            contentType = contentType,
            itemContent = q1.s_2(2039820996, rowContent, true),
        )
    }
}
