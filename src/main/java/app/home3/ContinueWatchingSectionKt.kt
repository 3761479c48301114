/*
 * Renders the home screen: a centred loading overlay or a fallback poster grid when there are no
 * rows, otherwise a trailer surface, a hero overlay and a scrolling stack of rows, plus an action
 * dialog for continue-watching items. Focus lives in remembered state that is seeded from
 * HomeScreenFocusState, re-mapped when row item identities change, and handed back through
 * onSaveFocusState on disposal. Trailer playback and hero content follow the focused item only
 * after a debounce, an idle list and setting checks. Pure helpers build an Ixrivo diagnostic
 * report, order episodes, normalise ids, cache icon vectors and assemble zc range patterns.
 */
package app.home3

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.metrics.performance.PerformanceMetricsState
import androidx.tv.material3.MaterialTheme
import app.collections.toStableList
import app.collections.toStableMap
import app.init.MapHolder
import app.main.LocalLowPerformanceMode
import app.sidebar.LocalSidebarFocusRequester
import app.ui.theme.LocalSysalinColors
import app.ui.theme.SysalinDimens
import app.ui4.LoadingOverlay
import app.ui4.PosterGrid
import app.ui4.RemoveDialog
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hosts the hero trailer player sized to the given pixel bounds.
 */
@Composable
fun ContinueWatchingLoadingRow(
    onExplore: () -> HeroTrailerRequest?,
    onPlay: () -> HeroContent?,
    widthPx: Int,
    heightPx: Int,
    modifier: Modifier,
    onTrailerEnded: () -> Unit,
    onFirstFrame: () -> Unit
) {
    val background = LocalSysalinColors.current.background
    // modifier.then(Modifier) returns the caller's modifier unchanged, because chaining the empty
    // Modifier adds no element. The pixel size, the end callback and the first-frame callback are
    // forwarded as given.
    TrailerPlayerSurface(
        onExplore,
        onPlay,
        background,
        modifier.then(Modifier),
        widthPx,
        heightPx,
        onTrailerEnded,
        onFirstFrame
    )
}

/**
 * The early returns come first: a loader while the first catalogs are still loading, and the
 * fallback grid or nothing when the presentation has no rows. The focus and trailer state below is
 * therefore only remembered once rows exist. From then on, focus, hero and trailer state is held
 * here and passed down to HeroOverlay and ModernHomeRows as states, holders and remembered
 * lambdas.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ContinueWatchingContent(
    uiState: HomeUiState,
    presentation: ModernHomePresentationState,
    focusState: HomeScreenFocusState,
    subtitle: String? = null,
    preview: MetaPreview? = null,
    posterBadges: Map<String, String> = emptyMap(),
    watchedIds: Set<String> = emptySet(),
    trailerVideoUrls: Map<String, String>,
    trailerAudioUrls: Map<String, String>,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onContinueWatchingClick: (ContentItem) -> Unit,
    onStartFromBeginning: (ContentItem) -> Unit = {},
    onPlayManually: (ContentItem) -> Unit = {},
    showManualPlayOption: Boolean = false,
    onRequestTrailerPreview: (String, String, Int?, Int?) -> Unit,
    onLoadMoreCatalog: (String, String, String) -> Unit,
    onRemoveContinueWatching: (String, Int?, Int?, Boolean) -> Unit,
    onCatalogFocused: (String) -> Unit,
    onItemFocused: (String, Int) -> Unit,
    onNavigateToCatalog: (String, String) -> Unit,
    onShowItemOptions: (MetaPreview) -> Unit,
    onSeeAll: (String) -> Unit,
    onSaveFocusState: (String?, Int, Int, Int, Map<String, Int>, Map<String, Int>, Map<String, String>, Any?) -> Unit,
    onFocusedRowChanged: (String) -> Unit,
    scrollToTopTrigger: Int,
    onContinueWatchingFocused: (ContentItem) -> Unit = {},
    onHeroItemFocused: (MetaPreview, String, Int) -> Unit = { _, _, _ -> },
    isSidebarExpanded: Boolean = false
) {
    // Wrapping the callback lets the remembered onHeroFocus lambda further down call whichever
    // callback the latest composition supplied.
    val heroFocusCallback = rememberUpdatedState(onHeroItemFocused)
    val defaultBringIntoViewSpec = LocalBringIntoViewSpec.current
    val lowPerformanceMode = LocalLowPerformanceMode.current
    // Wrapped in derived state so that effects and derived values can read
    // lowPerformanceState.value. The wrapper is recreated whenever the composition local changes.
    val lowPerformanceState = remember(lowPerformanceMode) { derivedStateOf { lowPerformanceMode } }
    val lifecycleOwner = LocalLifecycleOwner.current

    val expandFocusedPosters = uiState.expandFocusedPosters
    val ratingsVisibility = uiState.homeImdbRatingsVisibility
    val showPosterLabels = uiState.showPosterLabels
    val heroFullScreen = uiState.heroFullScreen
    val trailerTarget = uiState.focusedPosterTrailerPlaybackTarget
    // Previews need the focused-poster trailer setting plus either expanded posters or hero
    // trailers. For example, expandFocusedPosters false with heroTrailerEnabled false gives false
    // even when the focused-poster setting is on.
    val trailerPreviewEnabled = uiState.focusedPosterTrailerEnabled &&
        (expandFocusedPosters || uiState.heroTrailerEnabled)
    val expandedCardTrailer = expandFocusedPosters && trailerPreviewEnabled &&
        trailerTarget == FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD
    // Hero trailer mode holds when hero trailers are on without expanded posters, or when
    // expanded-card trailers apply. For example, heroTrailerEnabled true with expandFocusedPosters
    // false gives true.
    val heroTrailerMode = (uiState.heroTrailerEnabled && !expandFocusedPosters) || expandedCardTrailer
    // heroMediaTrailer also admits previews aimed at HERO_MEDIA. It gates the expanded-item effect
    // below.
    val heroMediaTrailer = heroTrailerMode ||
        (trailerPreviewEnabled && trailerTarget == FocusedPosterTrailerPlaybackTarget.HERO_MEDIA)
    val rows = presentation.rows

    // Keyed on the rowStates instance, so the scan reruns only when a new list arrives.
    val hasLoadingRow = remember(uiState.rowStates) {
        uiState.rowStates.any { it is HomeRowLoading }
    }
    val noCatalogRows = uiState.catalogRows.isEmpty()
    // The full-screen loader appears only during the initial load, with no catalog rows yet, at
    // least one catalog expected and some row still loading. Once a catalog row arrives, this
    // check no longer applies.
    if (hasLoadingRow && noCatalogRows && uiState.expectedCatalogCount > 0 && uiState.isInitialLoad) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            LoadingOverlay()
        }
        return
    }

    // With no presentation rows, the fallback grid is drawn only when it is enabled and non-empty;
    // otherwise the function returns having drawn nothing.
    if (rows.items.isEmpty()) {
        if (uiState.showFallbackGrid && uiState.fallbackItems.isNotEmpty()) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Both lambdas are remembered against their callbacks so PosterGrid gets the same
                // instances across recompositions. Details open with a null third argument.
                val onItemClick = remember(onNavigateToDetail) {
                    { item: MetaPreview -> onNavigateToDetail(item.id, item.apiType, null) }
                }
                val onItemLongClick = remember(onShowItemOptions) {
                    { item: MetaPreview -> onShowItemOptions(item) }
                }
                PosterGrid(
                    uiState.fallbackItems.toStableList(),
                    onItemClick,
                    onItemLongClick,
                    showRatings = ratingsVisibility.showRatings
                )
            }
        }
        return
    }

    val model = presentation.model
    val focusKeysByRow = model.focusKeysByRow
    val rowsByKey = model.rowsByKey
    val rowKeyIndexes = model.rowKeyIndexes
    val loadingRowKeys = model.loadingRowKeys
    val loadMoreRowKeys = model.loadMoreRowKeys

    // The initial scroll position comes from the saved vertical index and offset.
    // rememberLazyListState uses them only when the state is first created.
    val listState = rememberLazyListState(focusState.verticalScrollIndex, focusState.verticalScrollOffset)
    val firstVisibleRow = remember(listState) { derivedStateOf { listState.firstVisibleItemIndex } }
    // Per-row maps keyed by row key: the last focused item index, the horizontal scroll offset and
    // the index to restore focus to. Because these are snapshot maps, writes recompose their
    // readers, such as the handleBack derived state.
    val rowFocusedIndices = remember { mutableStateMapOf<String, Int>() }
    val rowScrollOffsets = remember { mutableStateMapOf<String, Int>() }
    val restoredItemIndices = remember { mutableStateMapOf<String, Int>() }
    // Holds the identity map seen last. It is compared by reference below to detect a new model.
    val identitySnapshot = remember { RowIdentitySnapshot() }
    // Each holder is built once from its map and passed to ModernHomeRows.
    val restoredIndexHolder = remember { MapHolder(restoredItemIndices) }
    val focusedIndexHolder = remember { MapHolder(rowFocusedIndices) }
    val scrollOffsetHolder = remember { MapHolder(rowScrollOffsets) }

    // Restore the saved item position of each row on first composition.
    if (restoredItemIndices.isEmpty() && focusState.hasSavedFocus) {
        // Runs during composition while no index has been restored yet. For a saved entry
        // "trending" -> "tt1" where tt1 sits at index 3 of the trending row,
        // restoredItemIndices["trending"] becomes 3. Blank item keys, unknown rows and items not
        // found (indexOfFirst gives -1) are skipped. If nothing matches, the map stays empty and
        // this runs again on the next recomposition.
        val rowsById = rows.rows.associateBy { it.key }
        for ((rowKey, itemKey) in focusState.focusedItemKeyByRow) {
            if (itemKey.isBlank()) continue
            val row = rowsById[rowKey] ?: continue
            val index = row.items.items.indexOfFirst { it.key == itemKey }
            if (index >= 0) {
                restoredItemIndices[rowKey] = index
            }
        }
    }

    // The focused row key and item index together describe the current focus. The tracker is told
    // about each programmatic focus move and is cleared in onRowFocused.
    val focusRequestTracker = remember { FocusRequestTracker() }
    val focusedRowKey = remember { mutableStateOf<String?>(null) }
    val focusedItemIndex = remember { mutableIntStateOf(0) }
    // Set from the saved horizontal offset of the initial row in the setup effect; it may be null.
    val pendingScrollTarget = remember { mutableStateOf<Int?>(null) }
    val restoreFocusRowKey = remember { mutableStateOf<String?>(null) }
    val restoreFocusItemKey = remember { mutableStateOf<String?>(null) }
    // Restore signal for ModernHomeRows: onBack increments it and onRemove sets it to the focused
    // row index, each alongside restoreFocusRowKey and restoreFocusItemKey. clearRestoreFocus
    // resets the two keys.
    val restoreFocusRequest = remember { mutableIntStateOf(0) }
    val rowsReady = remember { mutableStateOf(false) }
    // The initial hero is the first item of the first row. The setup effect and the debounced hero
    // effect replace it later.
    val heroContent = remember {
        mutableStateOf(rows.rows.firstOrNull()?.items?.items?.firstOrNull()?.heroContent)
    }
    val continueWatchingDialogItem = remember { mutableStateOf<ContentItem?>(null) }
    // Stays -1 until ModernHomeRows reports a row index through setFocusedRowIndex.
    val focusedRowIndex = remember { mutableIntStateOf(-1) }
    val heroChangedAtMs = remember { mutableLongStateOf(0L) }
    // A 450 ms debounce applies before the hero follows focus. ModernHomeRows can change the delay
    // through setHeroDebounce and the change stamp through setHeroChangedAt.
    val heroDebounceMs = remember { mutableLongStateOf(450L) }
    val heroButtonsFocused = remember { mutableStateOf(false) }
    val isTrailerPlaying = remember { mutableStateOf(false) }
    // Trailer preview candidate set by ModernHomeRows. Its id drives the preview-request and
    // expanded-item effects.
    val focusedTrailerCandidate = remember { mutableStateOf<FocusedTrailerCandidate?>(null) }
    // Id of the last candidate whose preview was requested, so each candidate is requested once
    // until the setup effect clears it.
    val trailerPreviewRequestedFor = remember { mutableStateOf<String?>(null) }
    val expandedItemKey = remember { mutableStateOf<String?>(null) }
    // Bumping the revision yields a new expandedTrailerKey, so a trailer recorded as ended in
    // lastTrailerKey can play again.
    val expandedCardRevision = remember { mutableIntStateOf(0) }
    val lastTrailerKey = remember { mutableStateOf<String?>(null) }
    val heroNavigationVersion = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    val isRowsFocused = remember { mutableStateOf(false) }
    val isHeroExpanded = remember { mutableStateOf(false) }
    // Held in state because onBack is remembered before the collapse lambda exists. The Box body
    // assigns it on every composition.
    val collapseHeroAction = remember { mutableStateOf<(() -> Unit)?>(null) }

    // Back is intercepted only while the rows hold focus and either the hero is expanded or the
    // focused row's restored index is above zero. For example, a restored index of 4 on the
    // focused row gives true. An index of 0 or a missing entry disables this handler, so Back goes
    // to the next one.
    val handleBack = remember {
        derivedStateOf {
            isRowsFocused.value && (isHeroExpanded.value ||
                focusedRowKey.value?.let { (restoredItemIndices[it] ?: 0) > 0 } == true)
        }
    }.value
    // Collapses the expanded hero when there is one. Otherwise it resets the focused row to its
    // first item in both maps and asks for focus to be restored on that row with no item key. The
    // counter increment runs in a coroutine launched from scope rather than inline. The lambda is
    // remembered per scope and reads states, not captured values.
    val onBack = remember(scope) {
        {
            if (isHeroExpanded.value) {
                // The elvis keeps this branch of type Unit even when no collapse action is set.
                collapseHeroAction.value?.invoke() ?: Unit
            } else {
                val rowKey = focusedRowKey.value
                if (rowKey != null) {
                    rowFocusedIndices[rowKey] = 0
                    restoredItemIndices[rowKey] = 0
                }
                restoreFocusRowKey.value = rowKey
                restoreFocusItemKey.value = null
                scope.launch { restoreFocusRequest.intValue++ }
                Unit
            }
        }
    }
    BackHandler(handleBack, onBack)

    // Relaunched on every trigger change. Values of 0 or less do nothing, so the initial trigger
    // does not scroll.
    LaunchedEffect(scrollToTopTrigger) {
        if (scrollToTopTrigger > 0) {
            listState.scrollToItem(0)
        }
    }

    val view = LocalView.current
    // The holder for this view hierarchy exposes a nullable state. When that state is null, the
    // safe calls skip putState and removeState.
    val metricsHolder = PerformanceMetricsState.getHolderForHierarchy(view)
    LaunchedEffect(listState) {
        // Tags frames with HomeScroll while the list scrolls and removes the tag once it stops.
        // The flow emits only when the value changes.
        snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
            if (scrolling) {
                metricsHolder.state?.putState("HomeScroll", "scrolling")
            } else {
                metricsHolder.state?.removeState("HomeScroll")
            }
        }
    }
    // The subtitle is recorded as the HomeScreen state whenever it changes, and the tag is removed
    // when it becomes null.
    LaunchedEffect(subtitle) {
        if (subtitle != null) {
            metricsHolder.state?.putState("HomeScreen", subtitle)
        } else {
            metricsHolder.state?.removeState("HomeScreen")
        }
    }

    // Any key change, including a scroll starting or stopping, first clears the expanded item. It
    // is set to the candidate id only when a candidate exists, hero media trailers apply, the list
    // is idle, low-performance mode is off and the lifecycle is at least RESUMED.
    LaunchedEffect(
        focusedTrailerCandidate.value?.id,
        heroNavigationVersion.intValue,
        heroMediaTrailer,
        trailerTarget,
        uiState.heroItemsKey,
        listState.isScrollInProgress,
        lowPerformanceState.value
    ) {
        expandedItemKey.value = null
        val candidate = focusedTrailerCandidate.value ?: return@LaunchedEffect
        if (!heroMediaTrailer || listState.isScrollInProgress || lowPerformanceState.value) return@LaunchedEffect
        // The lifecycle state is read once when the effect runs; later lifecycle changes do not
        // relaunch it.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            expandedItemKey.value = candidate.id
        }
    }

    // Requests a preview once per candidate id, and only with previews enabled and the list idle.
    // Stopping a scroll relaunches the effect, and the id check prevents a second request for the
    // same candidate.
    LaunchedEffect(focusedTrailerCandidate.value?.id, trailerPreviewEnabled, listState.isScrollInProgress) {
        if (!trailerPreviewEnabled || listState.isScrollInProgress) return@LaunchedEffect
        val candidate = focusedTrailerCandidate.value ?: return@LaunchedEffect
        if (trailerPreviewRequestedFor.value == candidate.id) return@LaunchedEffect
        trailerPreviewRequestedFor.value = candidate.id
        onRequestTrailerPreview(candidate.id, candidate.type, candidate.season, candidate.episode)
    }

    // Re-map saved row positions when the item identities of a row change.
    val identitiesByRow = model.itemIdentities.map
    // Runs during composition. For each row, the item that held the restored index is looked up by
    // identity in the new list. For example, identities [a, b, c] with index 1 (b) becoming [x, a,
    // b, c] remap to 2. If the row is the focused one, focus moves to the new index too.
    if (identitySnapshot.identities !== identitiesByRow) {
        for ((rowKey, identities) in identitiesByRow) {
            val previousIndex = restoredItemIndices[rowKey]
            val previousIdentities = identitySnapshot.identities[rowKey]
            val remapped = findIdentityIndex(previousIdentities?.items, identities.items, previousIndex)
            if (remapped != null && remapped != previousIndex) {
                restoredItemIndices[rowKey] = remapped
                if (rowKey == focusedRowKey.value) {
                    focusRequestTracker.requestFocus(remapped)
                    focusedItemIndex.intValue = remapped
                }
            }
        }
        // Stored after the loop so the next model is compared with this one.
        identitySnapshot.identities = identitiesByRow
    }

    // Sets the initial focus once: rowsReady stops later runs, even when no row could be focused.
    // The saved row is used only if it still exists in rowKeyIndexes; otherwise the first row is
    // used. Loading and load-more rows are never chosen.
    LaunchedEffect(rows, focusState.hasSavedFocus) {
        if (rowsReady.value) return@LaunchedEffect
        val savedRowKey = focusState.focusedRowKey?.takeIf { rowKeyIndexes.map.containsKey(it) }
        val targetRowKey = savedRowKey ?: rows.rows.firstOrNull()?.key
        if (targetRowKey != null && targetRowKey !in loadingRowKeys.items && targetRowKey !in loadMoreRowKeys.items) {
            // Index priority: the restored index, then the last focused index, then 0.
            val itemIndex = restoredItemIndices[targetRowKey] ?: rowFocusedIndices[targetRowKey] ?: 0
            focusedRowKey.value = targetRowKey
            focusedItemIndex.intValue = itemIndex
            focusRequestTracker.requestFocus(itemIndex)
            pendingScrollTarget.value = rowScrollOffsets[targetRowKey]
            // The hero shows the chosen item at once, or null if the index is past the row's end.
            heroContent.value = rowsByKey.map[targetRowKey]?.items?.items?.getOrNull(itemIndex)?.heroContent
        }
        // Cleared so the first candidate after setup may request its preview, even if it was
        // requested earlier.
        trailerPreviewRequestedFor.value = null
        rowsReady.value = true
    }

    // Also runs on first composition, scrolling to the same saved position the list state was
    // created with.
    LaunchedEffect(focusState.verticalScrollIndex, focusState.verticalScrollOffset) {
        listState.scrollToItem(focusState.verticalScrollIndex, focusState.verticalScrollOffset)
    }

    // Resolves the focused row model from the key. It is recreated when rows or the key map
    // change.
    val focusedRowState = remember(rows, rowsByKey) {
        derivedStateOf { focusedRowKey.value?.let { rowsByKey.map[it] } }
    }
    // Keeps the index inside the focused row: 7 in a five-item row gives 4, and an empty or
    // missing row gives 0. It is remembered against the current row model, so a new model builds a
    // new derived state.
    val clampedItemIndex = remember(stateItem(focusedRowState)) {
        derivedStateOf {
            val lastIndex = ((stateItem(focusedRowState)?.items?.size ?: 0) - 1).coerceAtLeast(0)
            focusedItemIndex.intValue.coerceIn(0, lastIndex)
        }
    }
    // When the focused row or its size changes, a restored index past the end is pulled back. For
    // example, a saved 9 in a six-item row becomes 5 and focus moves there. An empty row gives -1,
    // which is skipped.
    LaunchedEffect(stateItem(focusedRowState)?.key, stateItem(focusedRowState)?.items?.size) {
        val row = stateItem(focusedRowState) ?: return@LaunchedEffect
        val saved = restoredItemIndices[row.key] ?: return@LaunchedEffect
        val clamped = saved.coerceAtMost(row.items.size - 1)
        if (clamped >= 0 && clamped != saved) {
            restoredItemIndices[row.key] = clamped
            focusRequestTracker.requestFocus(clamped)
            focusedItemIndex.intValue = clamped
        }
    }

    // Key of the clamped focused item, or null. It keys the two hero effects below.
    val focusedItemKeyState = remember(stateItem(focusedRowState), clampedItemIndex.value) {
        derivedStateOf {
            stateItem(focusedRowState)?.items?.items?.getOrNull(clampedItemIndex.value)?.key
        }
    }
    val heroUpdateJob = remember { mutableStateOf<kotlinx.coroutines.Job?>(null) }
    // On every focused-item change, the trailer is marked as not playing and the change time is
    // stamped. The Job stored by the previous run is cancelled and this effect's own Job is
    // stored.
    LaunchedEffect(focusedItemKeyState.value) {
        heroUpdateJob.value?.cancel()
        isTrailerPlaying.value = false
        heroChangedAtMs.longValue = System.currentTimeMillis()
        heroUpdateJob.value = coroutineContext[kotlinx.coroutines.Job]
    }

    // These updated states let the delayed effect read the row and index that are current when it
    // finishes, not those at launch.
    val latestFocusedRow = rememberUpdatedState(stateItem(focusedRowState))
    val latestItemIndex = rememberUpdatedState(clampedItemIndex.value)
    // Waits heroDebounceMs, then suspends until the list is idle, then shows the current focused
    // item's hero content. A new focused key cancels and restarts the wait, so fast navigation
    // does not update the hero for every item passed.
    LaunchedEffect(focusedItemKeyState.value, listState) {
        delay(heroDebounceMs.longValue)
        snapshotFlow { listState.isScrollInProgress }.first { !it }
        heroContent.value = latestFocusedRow.value?.items?.items?.getOrNull(latestItemIndex.value)?.heroContent
    }

    // onDispose would otherwise see values captured at first composition; these updated states
    // hand it the latest ones.
    val saveFocusedRow = rememberUpdatedState(stateItem(focusedRowState))
    val saveRows = rememberUpdatedState(rows)
    val saveListState = rememberUpdatedState(listState)
    val saveFocusKeys = rememberUpdatedState(focusKeysByRow)
    val saveFocusSnapshot = rememberUpdatedState(focusState.focusKeysSnapshot)
    // Keyed on Unit, so it saves only when this content leaves composition. The row key is dropped
    // if that row is no longer present, and both index maps are copied with toMap before being
    // passed on.
    DisposableEffect(Unit) {
        onDispose {
            val rowKey = saveFocusedRow.value?.key?.takeIf { key ->
                saveRows.value.rows.any { it.key == key }
            }
            onSaveFocusState(
                rowKey,
                focusedItemIndex.intValue,
                saveListState.value.firstVisibleItemIndex,
                saveListState.value.firstVisibleItemScrollOffset,
                restoredItemIndices.toMap(),
                rowFocusedIndices.toMap(),
                saveFocusKeys.value.map,
                saveFocusSnapshot.value
            )
        }
    }

    val posterWidth = uiState.posterCardWidth
    val posterHeight = uiState.posterCardHeight
    // Expanded posters scale by 0.84 × 1.08 = 0.9072, so a width of 100 gives 90.72.
    val expandedPosterWidth = posterWidth * 0.84f * 1.08f
    val expandedPosterHeight = posterHeight * 0.84f * 1.08f
    // The landscape width is 1.24 × 1.34 = 1.6616 times the poster width, and its height is that
    // width divided by 1.77. A width of 100 gives about 166.16 by 93.88.
    val landscapeCardWidth = 1.24f * posterWidth * 1.34f
    val landscapeCardHeight = landscapeCardWidth / 1.77f
    val cardStyle = uiState.continueWatchingCardStyle
    // Card size follows the style. CARD and WIDE are 2.1 times the poster width and 0.4 times that
    // high, so 100 gives 210 by 84. POSTER reuses the expanded poster size, and LANDSCAPE reuses
    // the landscape card size.
    val continueWatchingCardWidth = when (cardStyle) {
        ContinueWatchingCardStyle.POSTER -> expandedPosterWidth
        ContinueWatchingCardStyle.CARD, ContinueWatchingCardStyle.WIDE -> posterWidth * 2.1f
        ContinueWatchingCardStyle.LANDSCAPE -> landscapeCardWidth
    }
    val continueWatchingCardHeight = when (cardStyle) {
        ContinueWatchingCardStyle.POSTER -> expandedPosterHeight
        ContinueWatchingCardStyle.CARD, ContinueWatchingCardStyle.WIDE -> 0.4f * continueWatchingCardWidth
        ContinueWatchingCardStyle.LANDSCAPE -> continueWatchingCardWidth / 1.77f
    }
    val configuration = LocalConfiguration.current
    // The screen size in dp from the configuration drives the hero height and trailer bounds
    // below.
    val screenWidthDp = configuration.screenWidthDp.toFloat()
    val screenHeightDp = configuration.screenHeightDp.toFloat()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalSysalinColors.current.screenBackground)
    ) {
        val rowSpacing = remember(uiState.rowItemSpacing) { uiState.rowItemSpacing.dp }
        val heroStartPadding = 52.dp
        // Reads focusedItemIndex unclamped, so an index past the row's end gives null instead of
        // an item.
        val focusedHeroItem = remember(rows, rowsByKey) {
            derivedStateOf {
                focusedRowKey.value?.let { rowsByKey.map[it] }?.items?.items?.getOrNull(focusedItemIndex.intValue)
            }
        }
        // The value read is only the focused item's heroContent. The other keys just create a new
        // derived state when badges, subtitle, ratings or watched ids change.
        val heroDisplay = remember(
            focusedHeroItem,
            uiState.hideUnwatchedBadges,
            posterBadges,
            subtitle,
            ratingsVisibility.ordinal,
            watchedIds
        ) {
            derivedStateOf { focusedHeroItem.value?.heroContent }
        }
        // An expanded item key takes precedence over the current candidate id when choosing which
        // trailer URLs to use.
        val activeTrailerItemKey = remember {
            derivedStateOf { expandedItemKey.value ?: focusedTrailerCandidate.value?.id }
        }
        // Either URL is null when no key is active or when its map has no entry for that key.
        val trailerUrls = remember(trailerVideoUrls, trailerAudioUrls) {
            derivedStateOf {
                val key = activeTrailerItemKey.value
                Pair(key?.let { trailerVideoUrls[it] }, key?.let { trailerAudioUrls[it] })
            }
        }
        val trailerVideoUrl = trailerUrls.value.first
        val trailerAudioUrl = trailerUrls.value.second

        // The candidate's own trailer URL exists only when its content is TrailerPreviewContent.
        val trailerUrl = (focusedTrailerCandidate.value?.content as? TrailerPreviewContent)?.trailerUrl
        val candidateId = focusedTrailerCandidate.value?.id
        val expandedRevision = expandedCardRevision.intValue
        // The key has the form id::revision::url, for example "tt1::2::u". A missing id or a null
        // or blank URL gives null. Because the revision is part of the key, bumping it makes the
        // trailer eligible again after lastTrailerKey has recorded its end.
        val expandedTrailerKey = remember(candidateId, trailerUrl, expandedRevision) {
            val id = focusedTrailerCandidate.value?.id
            val url = if (trailerUrl != null && trailerUrl.isNotBlank()) trailerUrl else null
            if (id != null && url != null) {
                "$id::${expandedCardRevision.intValue}::$url"
            } else {
                null
            }
        }

        val isScrolling = remember(listState) { derivedStateOf { listState.isScrollInProgress } }
        // The hero trailer plays only for the HERO_MEDIA target, with previews enabled, an idle
        // list, low-performance mode off, no manual playback and a known video URL for the active
        // key.
        val heroTrailerActive = remember(isScrolling, trailerPreviewEnabled, trailerTarget.ordinal, trailerUrls, lowPerformanceState) {
            derivedStateOf {
                trailerPreviewEnabled &&
                    trailerTarget == FocusedPosterTrailerPlaybackTarget.HERO_MEDIA &&
                    !isScrolling.value &&
                    !lowPerformanceState.value &&
                    !isTrailerPlaying.value &&
                    trailerUrls.value.first != null
            }
        }
        // Read here only as a remember key, so the derived state below is rebuilt when
        // lastTrailerKey changes.
        val pendingTrailerKey = stateString(lastTrailerKey)
        // Expanded trailers need a key and a URL, an idle list, low-performance mode off, and a
        // key different from the last ended one, so a finished trailer does not restart.
        val expandedTrailerActive = remember(isScrolling, trailerUrl, expandedTrailerKey, pendingTrailerKey, lowPerformanceState) {
            derivedStateOf {
                expandedTrailerKey != null &&
                    trailerUrl != null &&
                    !isScrolling.value &&
                    !lowPerformanceState.value &&
                    lastTrailerKey.value != expandedTrailerKey
            }
        }
        // URL preference: first the mapped video URL for the active key, then the candidate's own
        // trailer URL.
        val trailerPlayback = remember(expandedTrailerActive, trailerUrl, trailerUrls, expandedTrailerKey) {
            derivedStateOf { Triple(expandedTrailerActive.value, trailerUrls.value.first ?: trailerUrl, expandedTrailerKey) }
        }
        val anyTrailerActive = remember(heroTrailerActive, expandedTrailerActive) {
            derivedStateOf { heroTrailerActive.value || expandedTrailerActive.value }
        }
        val trailerMuted = remember(uiState.trailerMuted) { derivedStateOf { uiState.trailerMuted } }
        val trailerFirstFrameRendered = remember { mutableStateOf(false) }
        // Each new playback key resets the first-frame flag, so the hero does not expand until the
        // new trailer has drawn.
        LaunchedEffect(trailerPlayback.value.third) {
            trailerFirstFrameRendered.value = false
        }
        // Assigned on each composition, and it feeds handleBack. The hero counts as expanded only
        // in full-screen mode, with a trailer active and its first frame drawn.
        isHeroExpanded.value = remember(heroFullScreen, heroTrailerActive, expandedTrailerActive) {
            derivedStateOf {
                heroFullScreen && (heroTrailerActive.value || expandedTrailerActive.value) &&
                    trailerFirstFrameRendered.value
            }
        }.value
        // Clearing both the candidate and the expanded key leaves no active trailer key and no
        // expanded trailer key. Both trailer paths then turn off and the hero collapses.
        collapseHeroAction.value = remember {
            {
                focusedTrailerCandidate.value = null
                expandedItemKey.value = null
            }
        }
        // The URL is sent only while a trailer path is active; the hero content is always
        // included.
        val trailerRequest = remember(heroDisplay, trailerPlayback, anyTrailerActive, trailerMuted, heroFullScreen) {
            derivedStateOf {
                val playback = trailerPlayback.value
                HeroTrailerRequest(
                    if (anyTrailerActive.value) playback.second else null,
                    heroDisplay.value
                )
            }
        }
        // Holds the latest request seen while the list is idle and no trailer is playing manually.
        // During a scroll or manual playback it stays fixed.
        val lastStableRequest = remember { mutableStateOf<HeroTrailerRequest?>(null) }
        LaunchedEffect(trailerRequest) {
            snapshotFlow { trailerRequest.value }.collect { request ->
                if (!listState.isScrollInProgress && !isTrailerPlaying.value) {
                    lastStableRequest.value = request
                }
            }
        }
        val latestRequest = rememberUpdatedState(trailerRequest.value)
        val latestScrolling = rememberUpdatedState(listState.isScrollInProgress)
        val latestTrailerPlaying = rememberUpdatedState(isTrailerPlaying.value)
        // Created once and reads the updated states at call time. It returns the last stable
        // request during a scroll or manual playback, and the live request otherwise.
        val currentTrailer = remember {
            {
                if (latestScrolling.value || latestTrailerPlaying.value) lastStableRequest.value else latestRequest.value
            }
        }

        // Keep the last request that actually changed hero content or item while idle.
        val request = trailerRequest.value
        // Also runs during composition, alongside the collector. Suppressed requests are never
        // stored here. A change counts only when the hero has a non-blank backdrop and differs, or
        // when the item id is non-null and differs.
        if (!listState.isScrollInProgress && !isTrailerPlaying.value && !request.isSuppressed) {
            val hero = request.hero
            val heroChanged = hero != null &&
                hero.backdropUrl?.isNotBlank() == true &&
                lastStableRequest.value?.hero != request.hero
            val itemChanged = request.itemId != null && lastStableRequest.value?.itemId != request.itemId
            if (heroChanged || itemChanged) {
                lastStableRequest.value = request
            }
        }

        val requestHero = remember(trailerRequest) { derivedStateOf { trailerRequest.value.hero } }
        val currentHero = remember(requestHero) { { requestHero.value } }

        val density = LocalDensity.current
        // The hero height is 49% of the screen height with expanded posters and 52% otherwise, so
        // a 540 dp screen gives 264.6 dp or 280.8 dp.
        val heroHeightFraction = if (expandFocusedPosters) 0.49f else 0.52f
        val heroHeight = remember(screenHeightDp, heroHeightFraction) { (heroHeightFraction * screenHeightDp).dp }
        val titleFontSize = MaterialTheme.typography.titleLarge.fontSize
        // Converting a non-sp font size to dp throws; in that case the fallback height from
        // SysalinDimens is used.
        val titleLineHeight = remember(titleFontSize, density) {
            runCatching { with(density) { titleFontSize.toDp() } }.getOrDefault(SysalinDimens.titleLineHeightFallback)
        }
        // The height left below heroHeight, plus one title line and 14 dp, capped at the screen
        // height. For example, 540 − 280.8 + 22 + 14 = 295.2 dp.
        val heroContentHeight = remember(screenHeightDp, heroHeight, titleLineHeight) {
            (screenHeightDp - heroHeight.value + titleLineHeight.value + 14).dp.coerceAtMost(screenHeightDp.dp)
        }
        // HomeBringIntoViewSpec gets the default spec, focusedRowTopOffset in pixels at the
        // current density, and the list state. It is rebuilt when the density or the default spec
        // changes.
        val bringIntoViewSpec = remember(density, defaultBringIntoViewSpec) {
            HomeBringIntoViewSpec(
                defaultBringIntoViewSpec,
                with(density) { focusedRowTopOffset.toPx() },
                listState
            )
        }
        val sidebarFocusRequester = LocalSidebarFocusRequester.current
        // Full-screen mode uses the whole width, otherwise 72% of it; at density 2, a 960 dp
        // screen gives 1920 px or 1382 px. coerceAtLeast(1) keeps the size positive when the
        // configuration reports zero.
        val trailerWidthPx = remember(screenWidthDp, density, heroFullScreen) {
            with(density) {
                if (heroFullScreen) {
                    screenWidthDp.dp.roundToPx()
                } else {
                    (screenWidthDp * 0.72f).dp.roundToPx()
                }
            }.coerceAtLeast(1)
        }
        // The height is the full screen height in full-screen mode and heroContentHeight
        // otherwise, also at least 1 px.
        val trailerHeightPx = remember(heroContentHeight, screenHeightDp, density, heroFullScreen) {
            with(density) {
                if (heroFullScreen) screenHeightDp.dp.roundToPx() else heroContentHeight.roundToPx()
            }.coerceAtLeast(1)
        }
        // align comes from the enclosing Box scope. Full-screen mode pins the surface top-start
        // across the whole screen; otherwise it sits top-end at 72% width inside the horizontal
        // screen padding.
        val trailerModifier = remember(heroContentHeight, screenHeightDp, heroFullScreen) {
            if (heroFullScreen) {
                Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .height(screenHeightDp.dp)
            } else {
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(horizontal = SysalinDimens.screenHorizontalPadding)
                    .fillMaxWidth(0.72f)
                    .height(heroContentHeight)
            }
        }
        // These updated states let the lambdas and the animation target below read current values
        // without being recreated.
        val heroFullScreenState = rememberUpdatedState(heroFullScreen)
        val heroTrailerActiveState = rememberUpdatedState(heroTrailerActive.value)
        val expandedTrailerActiveState = rememberUpdatedState(expandedTrailerActive.value)
        val firstFrameState = rememberUpdatedState(trailerFirstFrameRendered.value)
        // Only expanded trailers record their end. The key goes into lastTrailerKey, which makes
        // expandedTrailerActive false, and the expanded item is cleared.
        val onTrailerEnded = remember(expandedTrailerActive, expandedTrailerKey) {
            {
                if (expandedTrailerActive.value) {
                    lastTrailerKey.value = expandedTrailerKey
                    expandedItemKey.value = null
                }
            }
        }
        // Set once the surface reports its first frame, and reset by the effect on each new
        // playback key.
        val onFirstFrame = remember { { trailerFirstFrameRendered.value = true } }

        ContinueWatchingLoadingRow(
            currentTrailer,
            currentHero,
            trailerWidthPx,
            trailerHeightPx,
            trailerModifier,
            onTrailerEnded,
            onFirstFrame
        )

        // Fades the rows to 0 over 480 ms once a full-screen trailer has drawn its first frame,
        // and back to 1 otherwise.
        val contentAlpha = animateFloatAsState(
            targetValue = if (
                stateBoolean(heroFullScreenState) &&
                (heroTrailerActiveState.value || expandedTrailerActiveState.value) &&
                firstFrameState.value
            ) 0f else 1f,
            animationSpec = tween(durationMillis = 480),
            label = "trailerContentFade"
        )
        val trailerVisible = remember { { heroTrailerActiveState.value || expandedTrailerActiveState.value } }
        val trailerFirstFrame = remember { { firstFrameState.value } }
        // The bottom padding adds the row spacing and the hero height to the base padding, which
        // raises the overlay by that amount. Its width is 42% of the Box.
        val heroOverlayModifier = remember(heroHeight) {
            Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = heroStartPadding,
                    end = SysalinDimens.heroEndPadding,
                    bottom = SysalinDimens.heroBottomPadding + (SysalinDimens.rowVerticalSpacing + heroHeight)
                )
                .fillMaxWidth(0.42f)
        }
        // Manual playback starts only when currentTrailer returns a request. Setting
        // isTrailerPlaying turns heroTrailerActive off and freezes currentTrailer on the last
        // stable request.
        val onPlayTrailer = remember {
            {
                if (currentTrailer() != null) {
                    isTrailerPlaying.value = true
                }
            }
        }
        val onStopTrailer = remember {
            {
                if (isTrailerPlaying.value && currentTrailer() != null) {
                    isTrailerPlaying.value = false
                }
            }
        }
        // Reported as showing only while playing manually, with a request present, a visible
        // trailer and a drawn first frame.
        val isTrailerShowing = remember {
            { isTrailerPlaying.value && currentTrailer() != null && trailerVisible() && trailerFirstFrame() }
        }
        HeroOverlay(
            currentHero,
            onPlayTrailer,
            onStopTrailer,
            !expandFocusedPosters,
            ratingsVisibility.showRatings,
            uiState.showHeroMetadata,
            uiState.heroBadges,
            isTrailerShowing,
            heroOverlayModifier
        )

        val latestOnFocusedRowChanged = rememberUpdatedState(onFocusedRowChanged)
        // A newly focused row becomes the focused key and clears the tracker, then the latest
        // onFocusedRowChanged is notified.
        val onRowFocused = remember {
            { rowKey: String ->
                focusedRowKey.value = rowKey
                focusRequestTracker.clear()
                latestOnFocusedRowChanged.value(rowKey)
            }
        }
        val onItemIndexFocused = remember {
            { index: Int ->
                focusRequestTracker.requestFocus(index)
                focusedItemIndex.intValue = index
            }
        }
        // These setters are remembered without keys, so ModernHomeRows receives the same lambda
        // instances on every recomposition.
        val setHeroChangedAt = remember { { time: Long -> heroChangedAtMs.longValue = time } }
        val setHeroDebounce = remember { { delayMs: Long -> heroDebounceMs.longValue = delayMs } }
        val setFocusedRowIndex = remember { { index: Int -> focusedRowIndex.intValue = index } }
        val setTrailerCandidate = remember {
            { candidate: FocusedTrailerCandidate? -> focusedTrailerCandidate.value = candidate }
        }
        val setExpandedRevision = remember { { revision: Int -> expandedCardRevision.intValue = revision } }
        val setHeroNavigationVersion = remember { { version: Int -> heroNavigationVersion.intValue = version } }
        val setHeroButtonsFocused = remember { { focused: Boolean -> heroButtonsFocused.value = focused } }
        val setExpandedItemKey = remember { { key: String? -> expandedItemKey.value = key } }
        // The trailing Unit makes the lambda return Unit instead of the incremented value.
        val bumpHeroNavigation = remember { { heroNavigationVersion.intValue++ ; Unit } }
        val showContinueWatchingDialog = remember { { item: ContentItem? -> continueWatchingDialogItem.value = item } }
        val clearRestoreFocus = remember {
            {
                restoreFocusRowKey.value = null
                restoreFocusItemKey.value = null
            }
        }
        val onHeroFocus = remember(heroFocusCallback) {
            { item: MetaPreview, rowKey: String, index: Int -> heroFocusCallback.value(item, rowKey, index) }
        }
        val contentAlphaProvider = remember { { contentAlpha.value } }
        val trailerVideoProvider = remember(trailerUrls) { { trailerUrls.value.first } }
        val trailerAudioProvider = remember(trailerUrls) { { trailerUrls.value.second } }
        // Reassigned on every composition, so rows that read the state see the current badges.
        val posterBadgesState = remember { mutableStateOf(posterBadges.toStableMap()) }
        posterBadgesState.value = posterBadges.toStableMap()
        // Converted only when the input map instance changes.
        val stableVideoUrls = remember(trailerVideoUrls) { trailerVideoUrls.toStableMap() }
        val stableAudioUrls = remember(trailerAudioUrls) { trailerAudioUrls.toStableMap() }
        val onContinueWatchingItemFocused = remember(onContinueWatchingFocused) {
            { item: ContentItem -> onContinueWatchingFocused(item) }
        }
        val onItemOptions = remember(onShowItemOptions) { { item: MetaPreview -> onShowItemOptions(item) } }
        val onSeeAllClick = remember(onSeeAll) { { catalogKey: String -> onSeeAll(catalogKey) } }
        // isRowsFocused is true while the rows or any of their descendants hold focus, which
        // enables handleBack.
        val rowsModifier = Modifier
            .align(Alignment.BottomStart)
            .onFocusChanged(remember { { state -> isRowsFocused.value = state.hasFocus } })

        // The arguments are positional, so any change to ModernHomeRows' parameter list must keep
        // this order.
        ModernHomeRows(
            firstVisibleRow,
            rows,
            listState,
            restoredIndexHolder,
            focusedIndexHolder,
            scrollOffsetHolder,
            focusState,
            focusedRowKey,
            focusedItemIndex,
            heroButtonsFocused,
            setHeroButtonsFocused,
            sidebarFocusRequester,
            heroHeight,
            SysalinDimens.rowVerticalSpacing,
            contentAlphaProvider,
            bringIntoViewSpec,
            onHeroFocus,
            onNavigateToDetail,
            onNavigateToCatalog,
            onLoadMoreCatalog,
            onContinueWatchingClick,
            showContinueWatchingDialog,
            onContinueWatchingItemFocused,
            bumpHeroNavigation,
            setExpandedItemKey,
            onCatalogFocused,
            onItemFocused,
            onItemOptions,
            onSeeAllClick,
            posterBadgesState,
            stableVideoUrls,
            stableAudioUrls,
            expandFocusedPosters,
            showPosterLabels,
            uiState.showContinueWatching,
            rowSpacing,
            uiState.trailerMuted,
            heroTrailerMode,
            trailerPreviewEnabled,
            trailerTarget,
            expandedItemKey,
            trailerVideoProvider,
            trailerAudioProvider,
            expandedPosterWidth,
            expandedPosterHeight,
            landscapeCardWidth,
            landscapeCardHeight,
            continueWatchingCardWidth,
            continueWatchingCardHeight,
            uiState.showCardTitles,
            uiState.showContinueWatchingProgress,
            cardStyle,
            uiState.rowItemSpacing,
            restoreFocusRowKey,
            restoreFocusItemKey,
            restoreFocusRequest,
            clearRestoreFocus,
            onRowFocused,
            onItemIndexFocused,
            heroChangedAtMs,
            setHeroChangedAt,
            setHeroDebounce,
            focusedRowIndex,
            setFocusedRowIndex,
            focusedTrailerCandidate,
            setTrailerCandidate,
            expandedCardRevision,
            setExpandedRevision,
            setHeroNavigationVersion,
            isSidebarExpanded,
            rowsModifier
        )
    }

    // The dialog opens when ModernHomeRows calls showContinueWatchingDialog with an item, and it
    // closes when any action clears that state.
    val dialogItem = continueWatchingDialogItem.value
    if (dialogItem != null) {
        val dismissDialog = remember { { continueWatchingDialogItem.value = null } }
        // Closes the dialog and asks for focus to return to the continue-watching row, with
        // restoreFocusRequest set to the focused row index. In-progress items are removed with
        // false as the last argument, and next-up items with true.
        val onRemove = remember(uiState, onRemoveContinueWatching, dialogItem) {
            {
                continueWatchingDialogItem.value = null
                restoreFocusRowKey.value = uiState.continueWatchingRowKey
                restoreFocusItemKey.value = null
                restoreFocusRequest.intValue = focusedRowIndex.intValue
                when (dialogItem) {
                    is InProgressItem -> onRemoveContinueWatching(
                        dialogItem.progress.contentId,
                        dialogItem.progress.season,
                        dialogItem.progress.episode,
                        false
                    )
                    is NextUpItem -> onRemoveContinueWatching(
                        dialogItem.info.contentId,
                        dialogItem.info.season,
                        dialogItem.info.episode,
                        true
                    )
                }
            }
        }
        // Both item kinds open details by content id and type, with no third value.
        val onDetails = remember(onNavigateToDetail, dialogItem) {
            {
                continueWatchingDialogItem.value = null
                when (dialogItem) {
                    is InProgressItem -> onNavigateToDetail(
                        dialogItem.progress.contentId,
                        dialogItem.progress.contentType,
                        null
                    )
                    is NextUpItem -> onNavigateToDetail(dialogItem.info.contentId, dialogItem.info.contentType, null)
                }
            }
        }
        // Each action closes the dialog before passing the item on.
        val onStartOver = remember(onStartFromBeginning, dialogItem) {
            {
                continueWatchingDialogItem.value = null
                onStartFromBeginning(dialogItem)
            }
        }
        val onManualPlay = remember(onPlayManually, dialogItem) {
            {
                continueWatchingDialogItem.value = null
                onPlayManually(dialogItem)
            }
        }
        RemoveDialog(
            dialogItem,
            dismissDialog,
            onRemove,
            onDetails,
            onStartOver,
            showManualPlayOption,
            onManualPlay
        )
    }
}

/**
 * These readers return a state's current value. Calling them inside derived state or in remember
 * keys records the read there.
 */
internal fun stateString(state: MutableState<String?>): String? = state.value

internal fun stateItem(state: State<HomeRowModel?>): HomeRowModel? = state.value

internal fun stateBoolean(state: State<Boolean>): Boolean = state.value

/**
 * Builds an Ixrivo diagnostic report on the displayed continue-watching items. Each displayed item
 * with Ixrivo data gets a record holding its source, episode positions, history count and a
 * verdict. The report also keeps the full displayed count and hasLoadedRemote.
 */
internal fun buildContinueWatchingState(
    displayedItems: List<ContentItem>,
    liveProgress: List<WatchProgress>,
    nextUpSeeds: List<WatchProgress>,
    watchedItems: List<WatchedItem>,
    freshNextUpItems: List<NextUpItem>,
    olderResolvedNextUpItems: List<NextUpItem>,
    cachedNextUpItems: List<NextUpItem>,
    shouldShowIxrivo: Boolean,
    hasLoadedRemote: Boolean
): IxrivoCwDisplayDiagnosticReport {
    // Aliases are the raw, unnormalised content ids.
    val aliasFor: (String) -> String = { contentId -> contentId }
    // Without any Ixrivo progress, seed or watched entry, the report carries only the displayed
    // count and no records.
    val hasIxrivoData = liveProgress.any { isIxrivoProgress(it) } ||
        nextUpSeeds.any { isIxrivoProgress(it) } ||
        watchedItems.any { it.trackingProviderId.equals("ixrivo", ignoreCase = true) }
    if (!hasIxrivoData) {
        return IxrivoCwDisplayDiagnosticReport(displayedItems.size, emptyList(), hasLoadedRemote)
    }

    val ixrivoProgress = liveProgress.filter { isIxrivoProgress(it) }
    val ixrivoSeeds = nextUpSeeds.filter { isIxrivoProgress(it) }
    val ixrivoWatched = watchedItems.filter { it.trackingProviderId.equals("ixrivo", ignoreCase = true) }
    // Ids are trimmed and lower-cased first, so " TT1" and "tt1" group together. associateBy keeps
    // the last seed when several share an id.
    val progressByContent = ixrivoProgress.groupBy { normalizeContentId(it.contentId) }
    val seedByContent = ixrivoSeeds.associateBy { normalizeContentId(it.contentId) }
    val watchedByContent = ixrivoWatched.groupBy { normalizeContentId(it.contentId) }
    // The union of ids that have any Ixrivo progress, seed or watch entry.
    val ixrivoContentIds = buildSet {
        addAll(progressByContent.keys)
        addAll(seedByContent.keys)
        addAll(watchedByContent.keys)
    }
    // Seed keys of the three next-up lists. A key present in several lists is classified by the
    // first list that matches below, checking fresh first.
    val freshKeys = freshNextUpItems.mapTo(LinkedHashSet()) { toSeedKey(it.info) }
    val olderResolvedKeys = olderResolvedNextUpItems.mapTo(LinkedHashSet()) { toSeedKey(it.info) }
    val cachedKeys = cachedNextUpItems.mapTo(LinkedHashSet()) { toSeedKey(it.info) }

    val providerRecords = displayedItems.mapNotNull { item ->
        val contentId = when (item) {
            is InProgressItem -> item.progress.contentId
            is NextUpItem -> item.info.contentId
        }
        val normalizedId = normalizeContentId(contentId)
        // Items that are displayed but have no Ixrivo data produce no record, so the record count
        // can be lower than displayedItems.size.
        if (normalizedId !in ixrivoContentIds) return@mapNotNull null

        // Exact history keeps watches with a known season and episode, and drops season 0.
        val exactHistory = watchedByContent[normalizedId].orEmpty().filter {
            it.season != null && it.episode != null && it.season != 0
        }
        // The furthest watch is ordered by season, then episode, then watch time. With no exact
        // history it is null.
        val furthestWatched = exactHistory.maxWithOrNull(
            compareBy<WatchedItem>({ it.season }, { it.episode }, { it.watchedAt })
        )
        // IxrivoEpisodeKey takes the episode first and the season second.
        val furthestEpisode = furthestWatched?.episode?.let { IxrivoEpisodeKey(it, furthestWatched.season) }

        when (item) {
            is NextUpItem -> {
                val info = item.info
                val alias = aliasFor(contentId)
                val seed = seedByContent[normalizedId]
                val seedKey = toSeedKey(info)
                // Checked in order: fresh, older resolved, then cache. A key found in none of them
                // becomes PREVIOUS_STATE.
                val source = when (seedKey) {
                    in freshKeys -> IxrivoCwItemSource.FRESH
                    in olderResolvedKeys -> IxrivoCwItemSource.OLDER_RESOLVED
                    in cachedKeys -> IxrivoCwItemSource.CACHE
                    else -> IxrivoCwItemSource.PREVIOUS_STATE
                }
                val nextEpisode = IxrivoEpisodeKey(info.episode, info.season)
                val seedEpisode = toSeasonEpisode(seed)
                // Null when there is no seed. It is true only if an exact watch matches the seed's
                // season and episode and has a watch time equal to the seed's lastWatched.
                val seedInExactHistory = seed?.let { activeSeed ->
                    exactHistory.any {
                        it.season == activeSeed.season &&
                            it.episode == activeSeed.episode &&
                            it.watchedAt == activeSeed.lastWatched
                    }
                }
                val nextAlreadyWatched = exactHistory.any {
                    it.season == nextEpisode.season && it.episode == nextEpisode.episode
                }
                // The first matching case wins. A next episode already in exact history is
                // WATCHED_EPISODE_FROM_CACHE when it comes from the cache or the previous state,
                // and RESOLVER_RETURNED_WATCHED_EPISODE otherwise; both are checked ahead of all
                // seed checks.
                val verdict = when {
                    nextAlreadyWatched && source in setOf(IxrivoCwItemSource.CACHE, IxrivoCwItemSource.PREVIOUS_STATE) ->
                        IxrivoCwItemVerdict.WATCHED_EPISODE_FROM_CACHE
                    nextAlreadyWatched -> IxrivoCwItemVerdict.RESOLVER_RETURNED_WATCHED_EPISODE
                    seed == null -> IxrivoCwItemVerdict.CARD_WITHOUT_ACTIVE_SEED
                    exactHistory.isEmpty() -> IxrivoCwItemVerdict.NO_EXACT_HISTORY_FOR_CARD
                    seedInExactHistory == false -> IxrivoCwItemVerdict.SEED_NOT_IN_EXACT_HISTORY
                    // This check applies only when shouldShowIxrivo is set. Otherwise a seed behind
                    // the furthest watch falls through to the order check.
                    shouldShowIxrivo && seedEpisode != furthestEpisode -> IxrivoCwItemVerdict.SEED_BEHIND_FURTHEST
                    // The next episode must come strictly after the seed. Seed S2E3 with next S2E3
                    // gives 0 and NEXT_NOT_AFTER_SEED, while next S2E4 gives CONSISTENT_NEXT_UP.
                    seedEpisode != null && compareEpisodePosition(nextEpisode, seedEpisode) <= 0 ->
                        IxrivoCwItemVerdict.NEXT_NOT_AFTER_SEED
                    else -> IxrivoCwItemVerdict.CONSISTENT_NEXT_UP
                }
                // Positional values: alias, kind, source, seed episode, next episode, history
                // size, furthest episode, seed match, next-watched flag and verdict.
                IxrivoCwItemDiagnosticRecord(
                    alias,
                    IxrivoCwItemKind.NEXT_UP,
                    source,
                    seedEpisode,
                    nextEpisode,
                    exactHistory.size,
                    furthestEpisode,
                    seedInExactHistory,
                    nextAlreadyWatched,
                    verdict
                )
            }
            is InProgressItem -> {
                val alias = aliasFor(contentId)
                val progressHistory = progressByContent[normalizedId].orEmpty()
                val displayedProgress = item.progress
                val currentEpisode = toSeasonEpisode(displayedProgress)
                // Among live Ixrivo progress for the same episode, the most recently watched entry
                // is used. If there is none, the displayed progress is used instead.
                val liveMatch = progressHistory
                    .filter { it.season == displayedProgress.season && it.episode == displayedProgress.episode }
                    .maxByOrNull { it.lastWatched }
                val effectiveProgress = liveMatch ?: displayedProgress
                // The newest exact watch of the displayed episode. A null current episode matches
                // nothing, because exact history has no null season or episode.
                val latestWatch = exactHistory
                    .filter { it.season == currentEpisode?.season && it.episode == currentEpisode?.episode }
                    .maxByOrNull { it.watchedAt }
                // Progress of 0.8 or more wins first. Otherwise, with no exact watch the playback
                // is open. A watch at or after the progress time makes it stale: progress at 100
                // and a watch at 120 gives STALE_PLAYBACK_NOT_RECONCILED. A watch at 90 gives
                // NEWER_PLAYBACK_REWATCH.
                val verdict = when {
                    effectiveProgress.progressPercentage >= 0.8f -> IxrivoCwItemVerdict.COMPLETED_PLAYBACK_VISIBLE
                    latestWatch == null -> IxrivoCwItemVerdict.OPEN_PLAYBACK
                    latestWatch.watchedAt >= effectiveProgress.lastWatched ->
                        IxrivoCwItemVerdict.STALE_PLAYBACK_NOT_RECONCILED
                    else -> IxrivoCwItemVerdict.NEWER_PLAYBACK_REWATCH
                }
                // LIVE_PLAYBACK applies only when live Ixrivo progress matched the displayed
                // episode.
                val source = if (liveMatch == null) IxrivoCwItemSource.PREVIOUS_STATE else IxrivoCwItemSource.LIVE_PLAYBACK
                // In-progress records carry no seed episode and no seed match, and the watched
                // flag says whether an exact watch exists.
                IxrivoCwItemDiagnosticRecord(
                    alias,
                    IxrivoCwItemKind.IN_PROGRESS,
                    source,
                    null,
                    currentEpisode,
                    exactHistory.size,
                    furthestEpisode,
                    null,
                    latestWatch != null,
                    verdict
                )
            }
        }
    }
    // The count covers all displayed items, not just those that have records.
    return IxrivoCwDisplayDiagnosticReport(displayedItems.size, providerRecords, hasLoadedRemote)
}

/**
 * Season decides first, then episode, and a null counts as -1, so it sorts before 0. S2E1 against
 * S1E9 gives a positive result, and S1E3 against S1E5 a negative one.
 */
internal fun compareEpisodePosition(first: IxrivoEpisodeKey, second: IxrivoEpisodeKey): Int {
    val seasonCompare = (first.season ?: -1).compareTo(second.season ?: -1)
    return if (seasonCompare != 0) seasonCompare else (first.episode ?: -1).compareTo(second.episode ?: -1)
}

/**
 * Joins arrays in order: [a, b] with [c] and [d, e] gives length 5, writing c at offset 2 and d, e
 * from offset 3. With no rest arrays, the result is a copy of first.
 */
internal fun <T> concatArrays(
    first: Array<T>,
    vararg rest: Array<T>
): Array<T> {
    val totalLength = first.size + rest.sumOf { it.size }
    // copyOf grows first to the total length, padding with nulls that the copies below overwrite.
    val merged = java.util.Arrays.copyOf(first, totalLength)
    var destinationOffset = first.size
    rest.forEach { array ->
        System.arraycopy(array, 0, merged, destinationOffset, array.size)
        destinationOffset += array.size
    }
    @Suppress("UNCHECKED_CAST")
    return merged as Array<T>
}

/**
 * Trims whitespace and lower-cases without depending on the device locale, so " TT1 " becomes
 * "tt1".
 */
internal fun normalizeContentId(contentId: String): String = contentId.trim().lowercase()

/**
 * The id part of the key is normalised, so differences in case and surrounding spaces give the
 * same id component.
 */
internal fun toSeedKey(info: ContentInfo): NextUpSeedKey = NextUpSeedKey(
    normalizeContentId(info.contentId),
    info.season,
    info.episode
)

/**
 * Returns null when there is no previous index, the index is outside the previous list, or the
 * identity is gone from the current list. Duplicate identities resolve to their first position.
 */
internal fun findIdentityIndex(
    previousIdentities: List<String>?,
    currentIdentities: List<String>,
    previousIndex: Int?
): Int? {
    previousIndex ?: return null
    val identity = previousIdentities?.getOrNull(previousIndex) ?: return null
    return currentIdentities.indexOf(identity).takeIf { it >= 0 }
}

/**
 * Caches the first vector built; later reads return that same instance.
 */
private var exploreIconCache: ImageVector? = null

internal val exploreIcon: ImageVector
    get() {
        exploreIconCache?.let { return it }
        // Built under the name Filled.Explore from the path commands below.
        val icon = materialIcon(name = "Filled.Explore") {
            materialPath {
                moveTo(12.0f, 10.9f)
                curveToRelative(-0.61f, 0.0f, -1.1f, 0.49f, -1.1f, 1.1f)
                reflectiveCurveToRelative(0.49f, 1.1f, 1.1f, 1.1f)
                curveToRelative(0.61f, 0.0f, 1.1f, -0.49f, 1.1f, -1.1f)
                reflectiveCurveToRelative(-0.49f, -1.1f, -1.1f, -1.1f)
                close()
                moveTo(12.0f, 2.0f)
                curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                close()
                moveTo(14.19f, 14.19f)
                lineTo(6.0f, 18.0f)
                lineToRelative(3.81f, -8.19f)
                lineTo(18.0f, 6.0f)
                lineToRelative(-3.81f, 8.19f)
                close()
            }
        }
        exploreIconCache = icon
        return icon
    }

private var playArrowIconCache: ImageVector? = null

/**
 * Same caching as exploreIcon, for the Filled.PlayArrow vector.
 */
internal val playArrowIcon: ImageVector
    get() {
        playArrowIconCache?.let { return it }
        val icon = materialIcon(name = "Filled.PlayArrow") {
            materialPath {
                moveTo(8.0f, 5.0f)
                verticalLineToRelative(14.0f)
                lineToRelative(11.0f, -7.0f)
                close()
            }
        }
        playArrowIconCache = icon
        return icon
    }

/**
 * Null unless shuffle playback is on. Otherwise the raw content id is prefixed, giving
 * "cw_shuffle_tt1" for tt1 from either item kind.
 */
internal fun shuffleKeyFor(item: ContentItem): String? {
    if (!item.shufflePlayback) return null
    return when (item) {
        is InProgressItem -> "cw_shuffle_${item.progress.contentId}"
        is NextUpItem -> "cw_shuffle_${item.info.contentId}"
    }
}

/**
 * The type is lower-cased with Locale.ROOT so the key does not vary with the device locale: type
 * "Movie" and id "tt1" give "movie|tt1".
 */
internal fun buildContentKey(itemId: String, itemType: String): String {
    return "${itemType.lowercase(Locale.ROOT)}|$itemId"
}

/**
 * True only outside preview mode, with both hasTrakt and authorized set, and with neither
 * isStREnabled nor isLibraryShuffleVisible set.
 */
internal fun shouldShowSection(
    isPreviewMode: Boolean,
    hasTrakt: Boolean,
    authorized: Boolean,
    isStREnabled: Boolean,
    isLibraryShuffleVisible: Boolean
): Boolean {
    if (isPreviewMode) return false
    if (!hasTrakt || !authorized) return false
    if (isStREnabled || isLibraryShuffleVisible) return false
    return true
}

/**
 * With includeSeparator, the start and end are shifted up by one. A missing maximum leaves the end
 * open at Int.MAX_VALUE, and a missing current value counts as 0. Single leaves are nested from
 * the start up to min(end, current), and the result is then closed with spaces, as is, or with one
 * leaf covering current + 1 to end.
 */
internal fun buildRangePattern(
    minSeason: Int?,
    maxSeason: Int?,
    currentSeason: Int?,
    setter: zc.a_2,
    name: String,
    includeSeparator: Boolean
): zc.s_2 {
    // A null minSeason counts as 1.
    var startSeason = (minSeason ?: 1) + if (includeSeparator) 1 else 0
    val endSeason = if (maxSeason != null) {
        if (includeSeparator) maxSeason + 1 else maxSeason
    } else {
        Int.MAX_VALUE
    }
    val padding = currentSeason ?: 0
    val paddedLimit = minOf(endSeason, padding)
    // When the start already reaches the limit, one leaf covers start to end. For example,
    // minSeason 1, maxSeason 5 and no current value give a single 1..5 leaf.
    if (startSeason >= paddedLimit) {
        return buildRangeLeaf(includeSeparator, setter, name, startSeason, endSeason)
    }
    // For minSeason 1, maxSeason 5, currentSeason 3 and no separator, the loop nests leaves 1, 2
    // and 3. Each new leaf is placed before the accumulated value inside a zc.s_2 with an empty
    // first list.
    var accumulated = buildRangeLeaf(includeSeparator, setter, name, startSeason, startSeason)
    while (startSeason < paddedLimit) {
        startSeason++
        accumulated = zc.s_2(
            emptyList(),
            listOf(
                buildRangeLeaf(includeSeparator, setter, name, startSeason, startSeason),
                zc.q_2.a(listOf(zc.s_2(listOf(zc.u_2(" ")), emptyList()), accumulated))
            )
        )
    }
    // A current value past the end prepends padding minus end spaces, so current 7 with end 5 adds
    // two spaces.
    if (padding > endSeason) {
        return zc.q_2.a(
            listOf(
                zc.s_2(listOf(zc.u_2(" ".repeat(padding - endSeason))), emptyList()),
                accumulated
            )
        )
    }
    // When the current value equals the end, nothing remains after the nested leaves.
    if (padding == endSeason) {
        return accumulated
    }
    // Otherwise one leaf covers current + 1 to end, which is 4..5 in the example above.
    return zc.s_2(
        emptyList(),
        listOf(buildRangeLeaf(includeSeparator, setter, name, padding + 1, endSeason), accumulated)
    )
}

internal fun buildRangeLeaf(
    includeSeparator: Boolean,
    root: zc.a_2,
    treeId: String,
    start: Int,
    end: Int
): zc.s_2 {
    // With the separator, the bounds passed on are one lower, so start 4 and end 5 become 3 and 4,
    // and a "-" element comes first.
    val offset = if (includeSeparator) 1 else 0
    // check throws IllegalStateException when end is below 1, or below 2 with the separator.
    check(end >= offset + 1)
    val operations = buildList {
        if (includeSeparator) {
            add(zc.u_2("-"))
        }
        add(zc.j_2(listOf(zc.b0(start - offset, end - offset, root, treeId, includeSeparator))))
    }
    return zc.s_2(operations, emptyList())
}

