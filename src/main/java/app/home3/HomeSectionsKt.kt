/*
 * Builds the home catalog screen: it sizes the cards, restores the saved scroll and focus
 * position, holds back a loading overlay while the hero row is still pending, and then hands the
 * whole state to HomeCatalogRows under composition locals for bring-into-view, overlay visibility
 * and list scrolling. Row scroll positions, focused indexes and focus requesters live in plain
 * maps remembered here and shared with the rows. The last focus position is written back through
 * onSaveFocusState when the content leaves composition. Two helpers resolve a row key to its focus
 * requester and pick the artwork for a continue watching card.
 */
package app.home3

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import app.navigation.LocalNavigationFocusRequester
import app.ui.theme.LocalAppColors
import app.ui4.LoadingOverlay
import app.ui4.LocalLandscapeContinueWatching
import app.ui4.LocalSuppressLoadingIndicator
import app.ui4.PosterCardStyle
import app.util.rememberReduceMotion
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableKey
import kotlinx.coroutines.delay

/**
 * PosterWidth is converted to pixels for HomeBringIntoViewSpec, and PosterHeight is the scroll
 * offset past which the header counts as collapsed.
 */
val PosterWidth = 85.dp
val PosterHeight = 180.dp

/**
 * Home catalog content: hero carousel, continue watching and catalog sections.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeCatalogContent(
    uiState: HomeUiState,
    posterCardStyle: PosterCardStyle,
    focusState: HomeScreenFocusState,
    trailerPreviewUrls: Map<String, String>,
    trailerPreviewAudioUrls: Map<String, String>,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onContinueWatchingOptions: ((ContinueWatchingItem) -> Unit)?,
    onContinueWatchingDismiss: ((ContinueWatchingItem) -> Unit)?,
    isTrailerEnabled: Boolean,
    onNavigateToCatalogSeeAll: (String, String, String) -> Unit,
    onTrailerUrlLoaded: ((String, String) -> Unit)?,
    onRemoveContinueWatching: (String, String, Int?, Int?) -> Unit,
    onOpenCatalog: ((String) -> Unit)?,
    onContentFocus: ((String, Int) -> Unit)?,
    onRequestTrailerPreview: (String) -> Unit,
    onCatalogItemFocus: ((MetaPreview) -> Unit)?,
    headerTitle: String? = null,
    onSaveFocusState: (Int, Int, Int, Int, String?, Boolean, Map<String, Int>, String?) -> Unit,
    onCollectionLoadMore: ((String) -> Unit)?,
    firstRowIndex: Int,
    onRowFocus: ((Int) -> Unit)?
) {
    val reduceMotion = rememberReduceMotion()
    val parentBringIntoViewSpec = LocalBringIntoViewSpec.current
    val density = LocalDensity.current

    // Both derived styles scale width and height together, so the aspect ratio is kept; a 100 x
    // 150 poster becomes 135 x 202.5 expanded and 120 x 180 medium.
    val expandedCardStyle = remember(posterCardStyle) {
        posterCardStyle.copy(width = posterCardStyle.width * 1.35f, height = posterCardStyle.height * 1.35f)
    }
    val mediumCardStyle = remember(posterCardStyle) {
        posterCardStyle.copy(width = posterCardStyle.width * 1.2f, height = posterCardStyle.height * 1.2f)
    }
    val landscapeContinueWatching = LocalLandscapeContinueWatching.current

    // Continue watching card size depends on the selected card style
    val continueWatchingCardWidth = remember(
        expandedCardStyle, mediumCardStyle, uiState.continueWatchingCardStyle, landscapeContinueWatching
    ) {
        // With a 100 x 150 poster and no landscape flag, CARD and LANDSCAPE give a width of 120 *
        // 1.7777778 ≈ 213.3 and WIDE gives 120 * 2.5 = 300. With the landscape flag, every style
        // takes the expanded height (202.5) as its width.
        when (uiState.continueWatchingCardStyle) {
            ContinueWatchingCardStyle.POSTER ->
                if (landscapeContinueWatching) expandedCardStyle.height else expandedCardStyle.width
            ContinueWatchingCardStyle.WIDE ->
                if (landscapeContinueWatching) expandedCardStyle.height else mediumCardStyle.width * 2.5f
            ContinueWatchingCardStyle.CARD, ContinueWatchingCardStyle.LANDSCAPE ->
                if (landscapeContinueWatching) expandedCardStyle.height else mediumCardStyle.width * 1.7777778f
        }
    }
    val continueWatchingCardHeight = remember(
        expandedCardStyle, mediumCardStyle, uiState.continueWatchingCardStyle, landscapeContinueWatching
    ) {
        // Each branch pairs with the width branch above it. For the 100 x 150 example, CARD gives
        // a height of 120, so 213.3 x 120 is 16:9, and WIDE gives 0.4 * 300 = 120. With the
        // landscape flag, the height is 202.5 / 1.7777778 ≈ 113.9 for every style.
        when (uiState.continueWatchingCardStyle) {
            ContinueWatchingCardStyle.POSTER ->
                if (landscapeContinueWatching) expandedCardStyle.height / 1.7777778f else expandedCardStyle.height
            ContinueWatchingCardStyle.WIDE ->
                if (landscapeContinueWatching) expandedCardStyle.height / 1.7777778f
                else 0.4f * (mediumCardStyle.width * 2.5f)
            ContinueWatchingCardStyle.CARD, ContinueWatchingCardStyle.LANDSCAPE ->
                if (landscapeContinueWatching) expandedCardStyle.height / 1.7777778f else mediumCardStyle.width
        }
    }
    // Only POSTER cards get an explicit title style; null leaves the choice to the receiving
    // composable.
    val continueWatchingTitleStyle = if (uiState.continueWatchingCardStyle == ContinueWatchingCardStyle.POSTER) {
        MaterialTheme.typography.bodySmall
    } else {
        null
    }

    val prefetchStrategy = remember { LazyListPrefetchStrategy() }
    val scope = rememberCoroutineScope()
    // The list starts at the saved vertical index and offset, so the first frame already shows the
    // restored position.
    val listState = rememberLazyListState(
        focusState.verticalScrollIndex,
        focusState.verticalScrollOffset,
        prefetchStrategy
    )
    // Rebuilt when density changes, because the poster width is captured in pixels.
    val bringIntoViewSpec = remember(density, parentBringIntoViewSpec, listState) {
        HomeBringIntoViewSpec(parentBringIntoViewSpec, with(density) { PosterWidth.toPx() }, listState)
    }

    // A negative firstRowIndex is ignored, and nothing happens when that row is already the first
    // visible one.
    LaunchedEffect(firstRowIndex) {
        if (firstRowIndex >= 0 && firstRowIndex != listState.firstVisibleItemIndex) {
            listState.scrollToItem(firstRowIndex)
        }
    }

    // Restore the saved vertical position
    LaunchedEffect(focusState.verticalScrollIndex, focusState.verticalScrollOffset) {
        // Runs on first composition and again whenever the saved index or offset changes, so any
        // newly saved position replaces the current scroll.
        listState.scrollToItem(focusState.verticalScrollIndex, focusState.verticalScrollOffset)
    }

    // Seeded once from the saved state and then mutated in place by focus callbacks; it has no
    // remember key, so later focusState values do not reseed it.
    val focusPosition = remember {
        FocusPositionHolder().apply {
            index = focusState.verticalScrollIndex
            offset = focusState.verticalScrollOffset
            rowKey = focusState.focusedRowKey
        }
    }
    // These are plain maps, not snapshot state, so writes do not trigger recomposition; row resets
    // are signalled through the request counters below instead.
    val rowScrollIndexes = remember { mutableMapOf<String, Int>() }
    val rowScrollOffsets = remember { mutableMapOf<String, Int>() }
    val rowFocusedItemIndexes = remember { mutableMapOf<String, Int>() }
    val rowFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val collectionFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val sectionFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val collectionsEntryFocusRequester = remember { FocusRequester() }
    val sectionsEntryFocusRequester = remember { FocusRequester() }
    val continueWatchingRowState = rememberLazyListState()
    val upcomingRowState = rememberLazyListState()
    // Only these two indexes and the hero selection are saveable, so they survive configuration
    // changes while the maps above start empty.
    val continueWatchingFocusIndex = rememberSaveable { mutableIntStateOf(0) }
    val upcomingFocusIndex = rememberSaveable { mutableIntStateOf(0) }
    val isContentFocused = remember { mutableStateOf(false) }
    // A value of -1 means no item in the continue watching or upcoming section is tracked as
    // focused.
    val focusedSectionItemIndex = remember { mutableIntStateOf(-1) }
    val focusedRowKeyState = remember { mutableStateOf<String?>(null) }
    // These counters are bumped to tell rows to reset; only the change matters, not the number
    // itself.
    val rowResetRequest = remember { mutableIntStateOf(0) }
    val sectionResetRequest = remember { mutableIntStateOf(0) }

    // Back moves focus to the start of the focused row when it is not already there
    val backResetsRow = if (isContentFocused.value) {
        val rowKey = focusedRowKeyState.value
        if (rowKey != null) {
            val focusedIndex = if (rowKey != "continue_watching" && rowKey != "upcoming_section") {
                rowFocusedItemIndexes[rowKey] ?: 0
            } else {
                focusedSectionItemIndex.intValue
            }
            focusedIndex > 0
        } else {
            false
        }
    } else {
        false
    }
    BackHandler(enabled = backResetsRow) {
        val rowKey = focusedRowKeyState.value ?: return@BackHandler
        if (rowKey == "continue_watching" || rowKey == "upcoming_section") {
            focusedSectionItemIndex.intValue = 0
            sectionResetRequest.intValue += 1
        } else {
            // The row's saved focus, scroll index and offset are all zeroed before the counter
            // bump, so the row scrolls back to its start when it reacts.
            rowFocusedItemIndexes[rowKey] = 0
            rowScrollIndexes[rowKey] = 0
            rowScrollOffsets[rowKey] = 0
            rowResetRequest.intValue += 1
        }
        // Recording the key keeps this row as the one saved on dispose.
        focusPosition.rowKey = rowKey
    }

    // True only when a saved focus exists; it is cleared once hero focus has been restored.
    val pendingFocusRestore = remember { mutableStateOf(focusState.hasSavedFocus) }
    val heroFocusRequester = remember { FocusRequester() }
    // A fresh start means no saved focus and a scroll position of exactly 0,0; it is recomputed
    // only when a new focusState instance arrives.
    val isFreshStart = remember(focusState) {
        !focusState.hasSavedFocus && focusState.verticalScrollIndex == 0 && focusState.verticalScrollOffset == 0
    }

    // When no explicit home sections exist, each catalog row that has items is wrapped as a
    // CatalogSection; empty rows are dropped.
    val homeSections = remember(uiState.homeSections, uiState.catalogRows) {
        if (uiState.homeSections.isNotEmpty()) {
            uiState.homeSections
        } else {
            uiState.catalogRows
                .filter { it.items.isNotEmpty() }
                .map { CatalogSection(it) }
        }
    }
    // LinkedHashSet keeps section order and collapses duplicate keys; collections are keyed as
    // "collection_" plus their id.
    val sectionKeys = remember(homeSections) {
        homeSections.mapTo(LinkedHashSet()) { section ->
            when (section) {
                is CatalogSection -> section.row.stableKey()
                is CollectionSection -> "collection_${section.collection.id}"
                is KeyedSection -> section.key
            }
        }
    }
    // Drop saved positions of sections that no longer exist
    LaunchedEffect(sectionKeys) {
        // Removing entries through the keys view deletes the matching map entries, so positions of
        // removed sections are not restored later.
        rowScrollIndexes.keys.retainAll(sectionKeys)
        rowScrollOffsets.keys.retainAll(sectionKeys)
    }

    // Keyed on Unit, so the save happens only when this content leaves composition, using the
    // values present at that moment. The has-focus flag is true whenever a row key was recorded.
    DisposableEffect(Unit) {
        onDispose {
            onSaveFocusState(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
                focusPosition.index,
                focusPosition.offset,
                focusPosition.rowKey,
                focusPosition.rowKey != null,
                rowScrollIndexes.toMap(),
                focusState.focusedRowKey
            )
        }
    }

    val heroVisible = uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty()
    val heroEnabled = uiState.heroSectionEnabled
    val heroPending = heroEnabled && !heroVisible
    val heroWaitTimedOut = remember { mutableStateOf(false) }
    // On a fresh start with the hero enabled, the flag starts false and becomes true after 1000
    // ms. In any other case it is true at once, so no loading is shown.
    LaunchedEffect(isFreshStart, heroEnabled) {
        // True at once when this is not a fresh start or the hero is disabled. While both hold,
        // loading lasts until hero items arrive, or at most one second.
        heroWaitTimedOut.value = !(isFreshStart && heroEnabled)
        if (!heroWaitTimedOut.value) { delay(1000); heroWaitTimedOut.value = true }
    }
    // Loading shows only on a fresh start while the hero is enabled but still has no items, and
    // only within that one-second window.
    val showLoading = isFreshStart && heroPending && !heroWaitTimedOut.value

    // On a fresh start, as soon as hero items appear the list jumps to the top and the hero takes
    // focus.
    LaunchedEffect(isFreshStart, heroVisible) {
        if (isFreshStart && heroVisible) {
            listState.scrollToItem(0)
            heroFocusRequester.requestFocus()
        }
    }

    // Hero focus is restored only if the saved row was the hero carousel; clearing
    // pendingFocusRestore makes the effect act once.
    val restoreHeroFocus = pendingFocusRestore.value && heroVisible && focusState.focusedRowKey == "hero_carousel"
    LaunchedEffect(restoreHeroFocus) {
        if (restoreHeroFocus) {
            listState.scrollToItem(0)
            heroFocusRequester.requestFocus()
            pendingFocusRestore.value = false
        }
    }

    val navigationFocusRequester = LocalNavigationFocusRequester.current
    val overlayVisible = remember { mutableStateOf(false) }
    // These state holders are refreshed with the latest maps on every composition, so readers see
    // new trailer URLs without being handed a new object.
    val trailerUrlsState = remember { mutableStateOf(trailerPreviewUrls) }
    trailerUrlsState.value = trailerPreviewUrls
    val trailerAudioUrlsState = remember { mutableStateOf(trailerPreviewAudioUrls) }
    trailerAudioUrlsState.value = trailerPreviewAudioUrls
    val focusedHeroPreview = remember { mutableStateOf<MetaPreview?>(null) }
    // A fresh holder is created whenever the first hero item's id changes, which resets the
    // featured item to that first item.
    val heroFeaturedItem = remember(uiState.heroItems.firstOrNull()?.id) {
        mutableStateOf(uiState.heroItems.firstOrNull())
    }
    val heroSelectedIndex = rememberSaveable { mutableIntStateOf(0) }
    // These hold the latest callbacks, so long-lived effects and remembered lambdas call the
    // current ones instead of stale captures.
    val latestOnCatalogItemFocus = rememberUpdatedState(onCatalogItemFocus)
    val latestOnRequestTrailerPreview = rememberUpdatedState(onRequestTrailerPreview)
    val trailerCandidate = remember { mutableStateOf<MetaPreview?>(null) }

    if (uiState.trailerPreviewEnabled) {
        // A preview is requested only when the candidate's id has no URL yet in the map captured
        // when the effect started; the effect relaunches each time the candidate changes.
        LaunchedEffect(trailerCandidate.value) {
            val candidate = trailerCandidate.value ?: return@LaunchedEffect
            if (!trailerPreviewUrls.containsKey(candidate.id)) {
                latestOnRequestTrailerPreview.value(candidate.id)
            }
        }
    }

    // The lambda reads uiState.trailerPreviewEnabled as it was when the lambda was remembered; it
    // is rebuilt only when one of the listed keys changes.
    val onHeroItemFocused: (MetaPreview) -> Unit = remember(
        uiState.expandFocusedBackdrop,
        uiState.showFocusedBackdrop,
        uiState.trailerPreviewEnabled,
        landscapeContinueWatching
    ) {
        { preview ->
            focusedHeroPreview.value = preview
            if (uiState.trailerPreviewEnabled) {
                trailerCandidate.value = preview
            }
            latestOnCatalogItemFocus.value?.invoke(preview)
        }
    }
    // Recording the row key updates both the holder saved on dispose and the state that drives
    // Back handling. When focused backdrops are off, the hero preview is also cleared.
    val onRowKeyFocused: (String) -> Unit = remember(uiState.showFocusedBackdrop) {
        { rowKey ->
            focusPosition.rowKey = rowKey
            focusedRowKeyState.value = rowKey
            if (!uiState.showFocusedBackdrop) {
                focusedHeroPreview.value = null
            }
        }
    }
    // Turning focused backdrops off clears any preview that is still being shown.
    LaunchedEffect(uiState.showFocusedBackdrop) {
        if (!uiState.showFocusedBackdrop) {
            focusedHeroPreview.value = null
        }
    }

    // Wait for the hero row on a fresh start
    if (showLoading) {
        // Returning early means nothing below is composed while loading, including the row-focus
        // effect, which therefore starts only once loading ends.
        if (!LocalSuppressLoadingIndicator.current) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingOverlay()
            }
        }
        return
    }

    val latestOnRowFocus = rememberUpdatedState(onRowFocus)
    val latestHomeSections = rememberUpdatedState(homeSections)
    // snapshotFlow emits only when the first visible index changes, and nothing is reported while
    // there are no sections.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
            if (latestHomeSections.value.isNotEmpty()) {
                latestOnRowFocus.value?.invoke(index)
            }
        }
    }

    val isScrolling = remember(listState) { derivedStateOf { listState.isScrollInProgress } }
    val headerThresholdPx = remember(density) { with(density) { PosterHeight.toPx() } }
    // Any index above 0 counts as past the header. At index 0 the offset must exceed PosterHeight
    // in pixels; at density 2 that is 360 px, so an offset of 300 is not past and 400 is.
    val isPastHeader = remember(listState, headerThresholdPx) {
        derivedStateOf {
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > headerThresholdPx
        }
    }
    val heroBackdropVisible = remember(isPastHeader) { derivedStateOf { !isPastHeader.value } }
    val headerCollapsed = remember(isPastHeader) { derivedStateOf { isPastHeader.value } }
    val backgroundColor = LocalAppColors.current.background

    // Every descendant, including the rows and the bring-into-view handling, reads these locals
    // instead of taking them as parameters.
    CompositionLocalProvider(
        LocalBringIntoViewSpec provides bringIntoViewSpec,
        LocalHomeOverlayVisible provides overlayVisible,
        LocalHomeListScrolling provides isScrolling
    ) {
        // The arguments are positional, so their order must match the parameter list of
        // HomeCatalogRows exactly.
        HomeCatalogRows(
            backgroundColor,
            heroVisible,
            isPastHeader,
            uiState,
            heroBackdropVisible,
            isScrolling,
            navigationFocusRequester,
            listState,
            scope,
            isFreshStart,
            restoreHeroFocus,
            heroSelectedIndex,
            onNavigateToDetail,
            onRowKeyFocused,
            heroFeaturedItem,
            reduceMotion,
            continueWatchingRowState,
            focusState,
            posterCardStyle,
            onContinueWatchingClick,
            onRemoveContinueWatching,
            onContinueWatchingOptions,
            isTrailerEnabled,
            onContinueWatchingDismiss,
            focusPosition,
            onCollectionLoadMore,
            continueWatchingFocusIndex,
            continueWatchingCardWidth,
            continueWatchingCardHeight,
            continueWatchingTitleStyle,
            upcomingRowState,
            upcomingFocusIndex,
            homeSections,
            trailerUrlsState,
            trailerAudioUrlsState,
            onNavigateToCatalogSeeAll,
            headerTitle,
            expandedCardStyle,
            onRequestTrailerPreview,
            onHeroItemFocused,
            onOpenCatalog,
            onContentFocus,
            onTrailerUrlLoaded,
            mediumCardStyle,
            headerCollapsed,
            focusedHeroPreview,
            isContentFocused,
            heroFocusRequester,
            rowScrollOffsets,
            overlayVisible,
            rowResetRequest,
            collectionFocusRequesters,
            collectionsEntryFocusRequester,
            focusedRowKeyState,
            focusedSectionItemIndex,
            sectionResetRequest,
            sectionFocusRequesters,
            sectionsEntryFocusRequester,
            rowFocusedItemIndexes,
            rowFocusRequesters,
            rowScrollIndexes,
            pendingFocusRestore
        )
    }
}

/** Returns the focus requester for a row key, falling back to the part of the key before '_'. */
internal fun findCatalogRow(
    heroFocusRequester: FocusRequester,
    rowFocusRequesters: Map<String, FocusRequester>,
    rowKey: String?
): FocusRequester? {
    // A null key has no target, and the hero carousel always maps to the hero's own requester.
    if (rowKey == null) return null
    if (rowKey == "hero_carousel") return heroFocusRequester
    if (rowFocusRequesters.containsKey(rowKey)) return rowFocusRequesters[rowKey]
    // When the full key is missing, the part before the first underscore is tried; for
    // "trending_movie" that is "trending". A key with no underscore is simply looked up again as
    // it is.
    return rowFocusRequesters[rowKey.substringBefore('_')]
}

/** Picks the artwork of a continue watching item and builds its image key. */
internal fun ContinueWatchingItem.toProgressImage(preferBackdrop: Boolean): ImageKey = when (this) {
    is InProgressItem -> {
        // With a backdrop preferred, the order is episode thumbnail, then backdrop, then poster;
        // otherwise it is poster, then episode thumbnail, then backdrop.
        val url = when {
            preferBackdrop ->
                episodeThumbnail ?: progress.backdrop ?: progress.poster
            else ->
                progress.poster ?: episodeThumbnail ?: progress.backdrop
        }
        // The key is built from id, name and type rather than the URL, so the same item keeps the
        // same key whichever artwork is chosen.
        ImageKey(url, "${progress.contentId}|${progress.name}|${progress.contentType}")
    }
    is NextUpItem -> {
        // Next up items follow the same pattern: thumbnail first when a backdrop is preferred, the
        // original poster first otherwise, with the custom landscape poster in the middle either
        // way.
        val url = when {
            preferBackdrop ->
                info.thumbnail ?: customLandscapePoster ?: originalPoster
            else ->
                originalPoster ?: customLandscapePoster ?: info.thumbnail
        }
        ImageKey(url, "${info.contentId}|${info.name}|${info.contentType}")
    }
}
