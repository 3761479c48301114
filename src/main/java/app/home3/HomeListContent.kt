/*
 * Builds the home screen's lazy list: an instance is applied to a LazyListScope and adds up to
 * three keyed items in a fixed order. The continue-watching item needs continue watching switched
 * on and at least one item. The upcoming item needs continue watching on and upcoming marked
 * visible. The catalog-rows item is always added. Each item reads LocalHomeRowActions when it
 * composes and sends removal, focus and load-more calls to that holder's view model, using the
 * constructor's callbacks or no-ops when the holder is absent.
 */
package app.home3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.MaterialTheme
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The home list's content ([MetaPreviewContent] builds it with 52 of the home rows' values, in its order): the
 * continue-watching section, the upcoming section, then the classic rows over the sections, each an
 * item of the list. The hero, trailer and focus-restore values are kept and not drawn here.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class HomeListContent(
    val heroVisible: Boolean, val reduceMotion: Boolean?, val uiState: HomeUiState, val homeSections: List<HomeSection>,
    val isFreshStart: Boolean, val restoreHeroFocus: Boolean, val heroFocusRequester: FocusRequester,
    val heroSelectedIndex: g1.p1_2, val onNavigateToDetail: (String, String, String) -> Unit,
    val onRowKeyFocused: (String) -> Unit, val heroFeaturedItem: g1.i1_2<MetaPreview?>, val rowResetRequest: g1.p1_2,
    val continueWatchingRowState: g0.f0_2, val focusState: HomeScreenFocusState, val posterCardStyle: PosterCardStyle,
    val onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    val onRemoveContinueWatching: (String, String, Int?, Int?) -> Unit,
    val onContinueWatchingOptions: ((ContinueWatchingItem) -> Unit)?, val isTrailerEnabled: Boolean,
    val onContinueWatchingDismiss: ((ContinueWatchingItem) -> Unit)?, val focusPosition: SelectionState,
    val onCollectionLoadMore: ((String) -> Unit)?, val collectionFocusRequesters: Map<String, FocusRequester>,
    val collectionsEntryFocusRequester: FocusRequester, val continueWatchingFocusIndex: g1.p1_2,
    val continueWatchingCardWidth: Float, val continueWatchingCardHeight: Float, val continueWatchingTitleStyle: h3.t0_2?,
    val focusedRowKeyState: g1.i1_2<String?>, val focusedSectionItemIndex: g1.p1_2,
    val focusedHeroPreview: g1.i1_2<MetaPreview?>, val sectionResetRequest: g1.p1_2, val upcomingRowState: g0.f0_2,
    val sectionFocusRequesters: Map<String, FocusRequester>, val sectionsEntryFocusRequester: FocusRequester,
    val upcomingFocusIndex: g1.p1_2, val rowFocusedItemIndexes: MutableMap<String, Int>,
    val rowFocusRequesters: Map<String, FocusRequester>, val rowScrollIndexes: MutableMap<String, Int>,
    val rowScrollOffsets: MutableMap<String, Int>, val onTrailerUrlLoaded: ((String, String) -> Unit)?,
    val mediumCardStyle: PosterCardStyle, val pendingFocusRestore: g1.i1_2<Boolean>,
    val trailerUrlsState: g1.i1_2<Map<String, String>>, val trailerAudioUrlsState: g1.i1_2<Map<String, String>>,
    val onNavigateToCatalogSeeAll: (String, String, String) -> Unit, val headerTitle: String?,
    val expandedCardStyle: PosterCardStyle, val onRequestTrailerPreview: (String) -> Unit,
    val onHeroItemFocused: (MetaPreview) -> Unit, val onOpenCatalog: ((String) -> Unit)?,
    val onContentFocus: ((String, Int) -> Unit)?,
) : (LazyListScope) -> Unit {
    // The order of the scope.item calls is the on-screen order. The fixed keys let the lazy list
    // keep each item's state when the sections above it appear or disappear.
    override fun invoke(scope: LazyListScope) {
        // The continue-watching section is the first commit's item (HomeSectionContent).
        if (uiState.showContinueWatching && uiState.continueWatchingItems.isNotEmpty()) {
            // The key is the same string the section reports through onRowKeyFocused, so the list
            // item and focus tracking use one name.
            scope.item(key = "continue_watching") {
                // With no LocalHomeRowActions provided, viewModel is null, and removing a
                // continue-watching entry does nothing.
                val viewModel = LocalHomeRowActions.current?.viewModel
                val actions = LocalHomeRowActions.current
                // The removal lambda casts its four values to id, season, episode and the next-up
                // flag. The fourth must be a non-null Boolean, because that cast is not nullable.
                // Options get a no-op when onContinueWatchingOptions is null, and the following
                // flag tells the section they are off. The remembered SelectionState survives
                // recompositions of this item only. Every focused index reports
                // "continue_watching" as the row key.
                val continueWatching = HomeSectionContent(
                    true, continueWatchingFocusIndex as MutableIntState, continueWatchingRowState as LazyListState, uiState,
                    focusState, false, false, posterCardStyle, onContinueWatchingClick as (Any?) -> Unit,
                    onNavigateToDetail as (Int, Boolean, Int) -> Unit,
                    { id: Any?, season: Any?, episode: Any?, nextUp: Any? ->
                        viewModel?.onEvent(OnRemoveContinueWatching(id as String, season as Int?, episode as Int?, nextUp as Boolean))
                    } as (Int, Int, Int, Int) -> Unit,
                    (onContinueWatchingOptions ?: {}) as (Any?) -> Unit, onContinueWatchingOptions != null,
                    (actions?.onStartFromBeginning ?: {}) as (Any?) -> Unit, remember { SelectionState() },
                    { _ -> onRowKeyFocused("continue_watching") }, emptyMap(), sectionsEntryFocusRequester,
                    continueWatchingFocusIndex as MutableIntState, continueWatchingCardWidth, continueWatchingCardHeight,
                    (continueWatchingTitleStyle ?: MaterialTheme.typography.bodySmall) as TextStyle,
                    focusedRowKeyState as MutableState<Int>, focusedSectionItemIndex as MutableIntState,
                    remember { mutableStateOf<Any?>(null) } as MutableState<Int>,
                )
                // The section is invoked in this item's scope with the current composer and 0 as
                // its changed flags, so it compares its inputs itself.
                continueWatching(this, currentComposer, 0)
            }
        }
        // The split mode's episodes still to come: the first commit's upcoming section (ContinueWatchingSectionContent).
        if (uiState.showContinueWatching && uiState.upcomingVisible) {
            // This section can be shown even when continueWatchingItems is empty, since only
            // upcomingVisible is checked here.
            scope.item(key = "upcoming_section") {
                val viewModel = LocalHomeRowActions.current?.viewModel
                val actions = LocalHomeRowActions.current
                // It uses the continue-watching card width, height and title style, so both rows'
                // cards match; the title style falls back to bodySmall. It also writes into the
                // same focusedRowKeyState and focusedSectionItemIndex, so focus in either row
                // shows in one shared state.
                val upcoming = ContinueWatchingSectionContent(
                    upcomingFocusIndex, upcomingRowState as app.lazylayout.LazyListState, uiState, posterCardStyle,
                    onContinueWatchingClick as (Any?) -> Any?, onNavigateToDetail as (Any?, Any?, Any?) -> Any?,
                    { id: Any?, season: Any?, episode: Any?, nextUp: Any? ->
                        viewModel?.onEvent(OnRemoveContinueWatching(id as String, season as Int?, episode as Int?, nextUp as Boolean))
                    }, (onContinueWatchingOptions ?: {}) as (Any?) -> Any?, onContinueWatchingOptions != null,
                    (actions?.onStartFromBeginning ?: {}) as (Any?) -> Any?, remember { SelectionState() },
                    { _: Any? -> onRowKeyFocused("upcoming_section") }, emptyMap<Int, FocusRequester>(),
                    remember { b2.z_2() }, upcomingFocusIndex, continueWatchingCardWidth, continueWatchingCardHeight,
                    (continueWatchingTitleStyle ?: MaterialTheme.typography.bodySmall) as h3.t0_2, focusedRowKeyState,
                    focusedSectionItemIndex, remember { mutableStateOf<Any?>(null) } as g1.i1_2<*>,
                )
                upcoming(this, currentComposer, 0)
            }
        }
        // The classic rows (ClassicHomeContent) over the sections (catalog rows and collections), with the saved row positions.
        scope.item(key = "catalog_rows") {
            val actions = LocalHomeRowActions.current
            val viewModel = actions?.viewModel
            // Collecting the tick as state recomposes this item whenever the view model emits a
            // new tick; without a view model it stays 0.
            val focusRestoreTick = viewModel?.focusRestoreTick?.collectAsState()?.value ?: 0
            // catalogRows is rebuilt from the CatalogSection entries of homeSections in their
            // order: sections [catalog A, collection, catalog B] give [A.row, B.row].
            // showContinueWatching is false so the rows are not drawn twice. View-model scroll and
            // focus maps are used before the constructor's maps. Each item focus goes to
            // onRowKeyFocused, the view model and onContentFocus in that order. An item missing
            // from watchedItems counts as not watched. The hero is told only of non-null focused
            // items.
            ClassicHomeContent(
                uiState.copy(catalogRows = homeSections.filterIsInstance<CatalogSection>().map { it.row }, homeSections = homeSections, showContinueWatching = false),
                posterCardStyle, focusState,
                viewModel?.catalogRowScrollStates ?: rowScrollIndexes, viewModel?.catalogRowFocusedIndices ?: rowFocusedItemIndexes,
                onNavigateToDetail, onContinueWatchingClick,
                actions?.onSeeAll ?: { row -> onNavigateToCatalogSeeAll(row.catalogId, row.addonId, row.apiType) },
                actions?.onStartFromBeginning ?: {}, uiState.isRefreshing, actions?.onPlayEpisode ?: onNavigateToDetail,
                actions?.onOpenCollection ?: { _, _ -> },
                { rowKey, index -> onRowKeyFocused(rowKey); viewModel?.onItemFocused(rowKey, index); onContentFocus?.invoke(rowKey, index) },
                actions?.isItemWatched ?: { uiState.watchedItems[it] == true }, actions?.onItemLongPress ?: { _, _ -> },
                { viewModel?.loadMoreCatalogItems(it) }, { viewModel?.onCatalogRowVisible(it) },
                onFocusedItemChanged = { item -> viewModel?.onFocusedItemChanged(item); if (item != null) onHeroItemFocused(item) },
                onSaveFocusState = { viewModel?.saveFocusState(it) }, focusRestoreTick = focusRestoreTick,
                onFocusRestoreConsumed = { viewModel?.consumeFocusRestore() }, onContinueWatchingEvent = { viewModel?.onEvent(it) },
            )
        }
    }
}
