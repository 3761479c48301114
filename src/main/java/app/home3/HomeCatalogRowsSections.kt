package app.home3

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.MaterialTheme
import androidx.compose.runtime.staticCompositionLocalOf
import com.sysalin.tv.domain.model.CatalogRow
import androidx.compose.ui.focus.FocusRequester
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope

/**
 * The home sections' rows ([HomeCatalogContent]): the build's classic rows ([ClassicHomeContent]) over the
 * sections' catalog rows, with the saved row positions; the hero, trailer and focus-restore values are not drawn here.
 */
@Composable
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun HomeCatalogRows(
    backgroundColor: Any?, heroVisible: Boolean, isPastHeader: State<Boolean>, uiState: HomeUiState,
    heroBackdropVisible: State<Boolean>, isScrolling: State<Boolean>, navigationFocusRequester: FocusRequester,
    listState: LazyListState, scope: CoroutineScope, isFreshStart: Boolean, restoreHeroFocus: Boolean,
    heroSelectedIndex: MutableIntState, onNavigateToDetail: (String, String, String) -> Unit,
    onRowKeyFocused: (String) -> Unit, heroFeaturedItem: MutableState<MetaPreview?>, reduceMotion: Boolean,
    continueWatchingRowState: LazyListState, focusState: HomeScreenFocusState, posterCardStyle: PosterCardStyle,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit, onRemoveContinueWatching: (String, String, Int?, Int?) -> Unit,
    onContinueWatchingOptions: ((ContinueWatchingItem) -> Unit)?, isTrailerEnabled: Boolean,
    onContinueWatchingDismiss: ((ContinueWatchingItem) -> Unit)?, focusPosition: FocusPositionHolder,
    onCollectionLoadMore: ((String) -> Unit)?, continueWatchingFocusIndex: MutableIntState,
    continueWatchingCardWidth: Float, continueWatchingCardHeight: Float, continueWatchingTitleStyle: Any?,
    upcomingRowState: LazyListState, upcomingFocusIndex: MutableIntState, homeSections: List<HomeSection>,
    trailerUrlsState: MutableState<Map<String, String>>, trailerAudioUrlsState: MutableState<Map<String, String>>,
    onNavigateToCatalogSeeAll: (String, String, String) -> Unit, headerTitle: String?, expandedCardStyle: PosterCardStyle,
    onRequestTrailerPreview: (String) -> Unit, onHeroItemFocused: (MetaPreview) -> Unit, onOpenCatalog: ((String) -> Unit)?,
    onContentFocus: ((String, Int) -> Unit)?, onTrailerUrlLoaded: ((String, String) -> Unit)?,
    mediumCardStyle: PosterCardStyle, headerCollapsed: State<Boolean>, focusedHeroPreview: MutableState<MetaPreview?>,
    isContentFocused: MutableState<Boolean>, heroFocusRequester: FocusRequester, rowScrollOffsets: MutableMap<String, Int>,
    overlayVisible: MutableState<Boolean>, rowResetRequest: MutableIntState,
    collectionFocusRequesters: MutableMap<String, FocusRequester>, collectionsEntryFocusRequester: FocusRequester,
    focusedRowKeyState: MutableState<String?>, focusedSectionItemIndex: MutableIntState, sectionResetRequest: MutableIntState,
    sectionFocusRequesters: MutableMap<String, FocusRequester>, sectionsEntryFocusRequester: FocusRequester,
    rowFocusedItemIndexes: MutableMap<String, Int>, rowFocusRequesters: MutableMap<String, FocusRequester>,
    rowScrollIndexes: MutableMap<String, Int>, pendingFocusRestore: MutableState<Boolean>,
) {
    val actions = LocalHomeRowActions.current
    val viewModel = actions?.viewModel
    val focusRestoreTick = viewModel?.focusRestoreTick?.collectAsState()?.value ?: 0
    // The continue-watching section is the first commit's item (HomeSectionContent); the classic rows follow without theirs.
    val continueWatching = HomeSectionContent(
        true, continueWatchingFocusIndex, continueWatchingRowState, uiState, focusState, false, false, posterCardStyle,
        onContinueWatchingClick as (Any?) -> Unit, onNavigateToDetail as (Int, Boolean, Int) -> Unit,
        { id: Any?, season: Any?, episode: Any?, nextUp: Any? ->
            viewModel?.onEvent(OnRemoveContinueWatching(id as String, season as Int?, episode as Int?, nextUp as Boolean))
        } as (Int, Int, Int, Int) -> Unit,
        (onContinueWatchingOptions ?: {}) as (Any?) -> Unit, onContinueWatchingOptions != null,
        (actions?.onStartFromBeginning ?: {}) as (Any?) -> Unit, remember { SelectionState() },
        { _ -> isContentFocused.value = true; onRowKeyFocused("continue_watching") }, emptyMap(), sectionsEntryFocusRequester,
        continueWatchingFocusIndex, continueWatchingCardWidth, continueWatchingCardHeight,
        (continueWatchingTitleStyle ?: MaterialTheme.typography.bodySmall) as TextStyle, focusedRowKeyState as MutableState<Int>,
        focusedSectionItemIndex, remember { mutableStateOf<Any?>(null) } as MutableState<Int>,
    )
    if (uiState.showContinueWatching && uiState.continueWatchingItems.isNotEmpty()) {
        LazyColumn { item(key = "continue_watching") { continueWatching(this, currentComposer, 0) } }
    }
    // The split mode's episodes still to come: the first commit's upcoming section (ContinueWatchingSectionContent).
    if (uiState.showContinueWatching && uiState.upcomingVisible) {
        val upcoming = ContinueWatchingSectionContent(
            upcomingFocusIndex as g1.p1_2, upcomingRowState, uiState, posterCardStyle, onContinueWatchingClick as (Any?) -> Any?,
            onNavigateToDetail as (Any?, Any?, Any?) -> Any?,
            { id: Any?, season: Any?, episode: Any?, nextUp: Any? ->
                viewModel?.onEvent(OnRemoveContinueWatching(id as String, season as Int?, episode as Int?, nextUp as Boolean))
            }, (onContinueWatchingOptions ?: {}) as (Any?) -> Any?, onContinueWatchingOptions != null,
            (actions?.onStartFromBeginning ?: {}) as (Any?) -> Any?, remember { SelectionState() },
            { _: Any? -> isContentFocused.value = true; onRowKeyFocused("upcoming_section") }, emptyMap<Int, FocusRequester>(),
            remember { b2.z_2() }, upcomingFocusIndex as g1.p1_2, continueWatchingCardWidth, continueWatchingCardHeight,
            (continueWatchingTitleStyle ?: MaterialTheme.typography.bodySmall) as h3.t0_2, focusedRowKeyState as g1.i1_2<*>,
            focusedSectionItemIndex as g1.p1_2, remember { mutableStateOf<Any?>(null) } as g1.i1_2<*>,
        )
        LazyColumn { item(key = "upcoming_section") { upcoming(this, currentComposer, 0) } }
    }
    ClassicHomeContent(
        uiState.copy(catalogRows = homeSections.filterIsInstance<CatalogSection>().map { it.row }, showContinueWatching = false),
        posterCardStyle, focusState,
        viewModel?.catalogRowScrollStates ?: rowScrollIndexes, viewModel?.catalogRowFocusedIndices ?: rowFocusedItemIndexes,
        onNavigateToDetail, onContinueWatchingClick,
        actions?.onSeeAll ?: { row -> onNavigateToCatalogSeeAll(row.catalogId, row.addonId, row.apiType) },
        actions?.onStartFromBeginning ?: {}, uiState.isRefreshing, actions?.onPlayEpisode ?: onNavigateToDetail,
        actions?.onOpenCollection ?: { _, _ -> },
        { rowKey, index -> isContentFocused.value = true; onRowKeyFocused(rowKey); viewModel?.onItemFocused(rowKey, index); onContentFocus?.invoke(rowKey, index) },
        actions?.isItemWatched ?: { uiState.watchedItems[it] == true }, actions?.onItemLongPress ?: { _, _ -> },
        { viewModel?.loadMoreCatalogItems(it) }, { viewModel?.onCatalogRowVisible(it) },
        onFocusedItemChanged = { item -> viewModel?.onFocusedItemChanged(item); if (item != null) onHeroItemFocused(item) },
        onSaveFocusState = { viewModel?.saveFocusState(it) }, focusRestoreTick = focusRestoreTick,
        onFocusRestoreConsumed = { viewModel?.consumeFocusRestore() }, onContinueWatchingEvent = { viewModel?.onEvent(it) },
    )
}

/** The home route's row callbacks that the sections' values lack, handed down to [HomeCatalogRows] by the home screen. */
class HomeRowActions(
    val viewModel: HomeViewModel,
    val onSeeAll: (CatalogRow) -> Unit,
    val onStartFromBeginning: (ContinueWatchingItem) -> Unit,
    val onPlayEpisode: (String, String, String) -> Unit,
    val onOpenCollection: (String, String) -> Unit,
    val isItemWatched: (String) -> Boolean,
    val onItemLongPress: (MetaPreview, String) -> Unit,
)

val LocalHomeRowActions = staticCompositionLocalOf<HomeRowActions?> { null }
