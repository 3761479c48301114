package app.home3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope

/**
 * The home sections' rows ([HomeCatalogContent]): the build's classic rows ([ClassicHomeContent]) over the
 * sections' catalog rows, with the saved row positions; the hero, trailer and focus-restore values are not drawn here.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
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
) = ClassicHomeContent(
    uiState.copy(catalogRows = homeSections.filterIsInstance<CatalogSection>().map { it.row }), posterCardStyle, focusState,
    rowScrollIndexes, rowFocusedItemIndexes, onNavigateToDetail, onContinueWatchingClick,
    { row -> onNavigateToCatalogSeeAll(row.catalogId, row.addonId, row.apiType) }, {}, uiState.isRefreshing,
    onNavigateToDetail, { _, _ -> },
    { rowKey, index -> isContentFocused.value = true; onRowKeyFocused(rowKey); onContentFocus?.invoke(rowKey, index) },
    { uiState.watchedItems[it] == true }, { _, _ -> }, {}, {},
    { item -> if (item != null) onHeroItemFocused(item) }, {}, 0, {},
)
