/*
 * Draws the home sections' rows by handing every value to MetaPreviewContent in the same order it
 * receives them, then invoking the result under the current composer with a change word of 0. Its
 * own work is limited to casts. backgroundColor must hold a Color, whose value is passed on. Each
 * MutableIntState must also be a g1.p1_2, and continueWatchingTitleStyle must be null or an
 * h3.t0_2. Any other runtime type throws ClassCastException when the row composes. HomeRowActions
 * groups the route callbacks the sections do not carry, and LocalHomeRowActions carries that group
 * down the tree.
 */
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
 * The home sections' rows ([HomeCatalogContent]) in the first commit's form: its content [MetaPreviewContent] over the
 * 62 values, whose list ([HomeListContent]) holds the sections and the classic rows ([ClassicHomeContent]).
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
    // The first-commit content (MetaPreviewContent): the backdrop, the hero preview and the list, whose items are
    // HomeListContent.
    MetaPreviewContent(
        (backgroundColor as androidx.compose.ui.graphics.Color).value, heroVisible, isPastHeader, uiState, heroBackdropVisible,
        isScrolling, navigationFocusRequester, listState, scope, isFreshStart, restoreHeroFocus, heroSelectedIndex as g1.p1_2,
        onNavigateToDetail, onRowKeyFocused, heroFeaturedItem, reduceMotion, continueWatchingRowState, focusState, posterCardStyle,
        onContinueWatchingClick, onRemoveContinueWatching, onContinueWatchingOptions, isTrailerEnabled, onContinueWatchingDismiss,
        focusPosition, onCollectionLoadMore, continueWatchingFocusIndex as g1.p1_2, continueWatchingCardWidth,
        continueWatchingCardHeight, continueWatchingTitleStyle as h3.t0_2?, upcomingRowState, upcomingFocusIndex as g1.p1_2,
        homeSections, trailerUrlsState, trailerAudioUrlsState, onNavigateToCatalogSeeAll, headerTitle, expandedCardStyle,
        onRequestTrailerPreview, onHeroItemFocused, onOpenCatalog, onContentFocus, onTrailerUrlLoaded, mediumCardStyle,
        headerCollapsed, focusedHeroPreview, isContentFocused, heroFocusRequester, rowScrollOffsets, overlayVisible,
        rowResetRequest as g1.p1_2, collectionFocusRequesters, collectionsEntryFocusRequester, focusedRowKeyState,
        focusedSectionItemIndex as g1.p1_2, sectionResetRequest as g1.p1_2, sectionFocusRequesters, sectionsEntryFocusRequester,
        rowFocusedItemIndexes, rowFocusRequesters, rowScrollIndexes, pendingFocusRestore,
    ).invoke(currentComposer, 0)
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

/**
 * With no provider above it, a read gets null, so every reader has to handle the missing case. As
 * a static local, providing a different HomeRowActions recomposes the whole provided subtree, not
 * only the places that read it.
 */
val LocalHomeRowActions = staticCompositionLocalOf<HomeRowActions?> { null }
