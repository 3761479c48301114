/*
 * Adapts one home catalog row into a function value over h_2 that hands the row's items to
 * builder.q. The constructor only stores layout sizes, flags, shared state holders and callbacks.
 * invoke reads row.items.items again on each call and derives the item count, a key provider and a
 * view-type resolver from that list. It then forwards nearly every stored value unchanged into a
 * CatalogRowItemContent. The same instance can be invoked repeatedly, and each call builds fresh
 * providers and content from the row's current items.
 */
package app.home3

import app.addons.ui.IndexedItemInvoker
import app.navigation.ComposeLambda
import app.ui.detail.ItemViewTypeResolver
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import app.lazylayout.h_2
import g1.d3_2
import g1.i1_2
import q1.s_2

/**
 * Every constructor value is kept as a private field that only invoke reads. focusState,
 * selectedKeyState and rowTitle feed the key provider. The rest go to CatalogRowItemContent in
 * declaration order, with the row itself passed after extraParams.
 */
class HomeRowLazyContent(
    private val row: HomeCatalogRow,
    private val focusState: i1_2<Any?>,
    private val selectedKeyState: i1_2<String?>,
    private val rowTitle: String,
    private val extraParams: MutableMap<Int, b2.z_2>,
    private val startPadding: Float,
    private val endPadding: Float,
    private val showTitles: Boolean,
    private val showProgress: Boolean,
    private val cardStyle: com.sysalin.tv.domain.model.ContinueWatchingCardStyle,
    private val cardSpacing: Float,
    private val onItemClick: (Any?) -> Unit,
    private val onItemFocus: (Any?) -> Unit,
    private val enabled: Boolean,
    private val hoverState: d3_2<Boolean>,
    private val pressState: d3_2<Boolean>,
    private val cardContent: (Any?, Any?, Any?) -> Unit,
    private val imageState: d3_2<Boolean>,
    private val loadingState: d3_2<Boolean>,
    private val onLongPress: () -> Unit,
    private val onRetry: () -> Unit,
    private val visibilityState: d3_2<Boolean>,
    private val rowContent: (Any?, Any?) -> Unit,
    private val lastFocusState: i1_2<Int>,
    private val onScroll: (Any?) -> Unit,
    private val isFirstRow: Boolean,
    private val isLastRow: Boolean,
    private val hasTrailer: Boolean,
    private val trailerState: d3_2<Long>,
    private val itemWidth: Float,
    private val itemHeight: Float,
    private val focusScale: Float,
    private val focusElevation: Float,
    private val focusAlpha: Float,
    private val useSmallLayout: Boolean,
    private val compactLayout: Boolean,
    private val trailerTarget: FocusedPosterTrailerPlaybackTarget?,
    private val onTrailerStart: () -> Unit,
    private val onTrailerStop: () -> Unit,
    private val onKeyLeft: (Any?) -> Unit,
    private val onKeyRight: (Any?) -> Unit,
    private val onKeyUp: (Any?) -> Unit,
    private val onKeyDown: (Any?, Any?, Any?) -> Unit,
    private val onRowFocus: (Any?, Any?) -> Unit,
    private val onHeaderClick: () -> Unit,
    private val onSeeAll: (Any?) -> Unit,
    private val seeAllState: i1_2<Int>
) : (h_2) -> Unit {
    override fun invoke(builder: h_2) {
        // The count and both providers are all taken from the same row.items.items list, so the
        // count given to builder.q agrees with the list the providers receive.
        val itemCount = row.items.items.size
        // The key provider pairs a ComposeLambda, built from the focus state, the selected-key
        // state and the row title, with the item list; the constant arguments are passed as given.
        val keyProvider = IndexedItemInvoker(
            ComposeLambda(focusState, selectedKeyState, rowTitle, 5),
            row.items.items,
            27
        )
        val typeProvider = ItemViewTypeResolver(row.items.items, 4)
        val content = CatalogRowItemContent(
            row.items.items,
            extraParams,
            row,
            startPadding,
            endPadding,
            showTitles,
            showProgress,
            cardStyle,
            cardSpacing,
            onItemClick,
            onItemFocus,
            enabled,
            hoverState,
            pressState,
            cardContent,
            imageState,
            loadingState,
            onLongPress,
            onRetry,
            visibilityState,
            rowContent,
            lastFocusState,
            onScroll,
            isFirstRow,
            isLastRow,
            hasTrailer,
            trailerState,
            itemWidth,
            itemHeight,
            focusScale,
            focusElevation,
            focusAlpha,
            useSmallLayout,
            compactLayout,
            trailerTarget,
            onTrailerStart,
            onTrailerStop,
            onKeyLeft,
            onKeyRight,
            onKeyUp,
            onKeyDown,
            onRowFocus,
            onHeaderClick,
            onSeeAll,
            seeAllState
        )
        // The count, both providers and the content wrapped by s_2 are passed to builder.q in this
        // order, once per invoke.
        builder.q(
            itemCount,
            keyProvider,
            typeProvider,
            s_2(2039820996, content, true)
        )
    }
}
