/*
 * Builds the home's classic and grid layouts from the home's UI state. The classic path records
 * focus bookkeeping, turns the sections into rows, and draws them as a column: an optional header,
 * the continue-watching row, then a poster row per catalog or a folder row per collection. The
 * grid path adapts the typed callbacks to HomeContent's untyped lambdas. Catalog rows are keyed by
 * homeRowKey, built from addon id, type and catalog id, and focus indices and focus callbacks are
 * stored under that key.
 */
package app.home3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui4.LocalWatchState
import app.ui4.PosterCardStyle
import app.ui4.catalogRowTitle
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** The key a catalog row's focus and scroll state are kept under. */
internal fun homeRowKey(row: CatalogRow): String = catalogRowLegacyKey(row.addonId, row.apiType, row.catalogId)

/**
 * The continue-watching row: the first-commit row of cards (app.ui4.ContinueWatchingRow). A click
 * resumes; a long press opens its dialog (play from the start, details). Card sizes follow the
 * poster width as the first commit's home sizes them.
 */
@Composable
internal fun ContinueWatchingRow(
    uiState: HomeUiState,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onContinueWatchingStartFromBeginning: (ContinueWatchingItem) -> Unit,
    onNavigateToDetail: (String, String, String) -> Unit,
    isItemWatched: (String) -> Boolean,
    onEvent: (HomeEvent) -> Unit,
) {
    // The early return comes before any remember call, so when the row is hidden or emptied its
    // focus requesters and focused index are dropped. They start fresh when the row returns.
    if (!uiState.showContinueWatching || uiState.continueWatchingItems.isEmpty()) return
    // Only POSTER and WIDE have their own sizes; every other style takes the else branches below.
    val cardStyle = uiState.continueWatchingCardStyle
    val posterWidth = uiState.posterCardWidth.toFloat()
    val cardWidth = when (cardStyle) {
        // With a poster width of 100, a POSTER card is 100 × 0.84 × 1.08 = 90.72 wide, a WIDE card
        // is 210, and any other style is 1.24 × 100 × 1.34 = 166.16.
        ContinueWatchingCardStyle.POSTER -> posterWidth * 0.84f * 1.08f
        ContinueWatchingCardStyle.WIDE -> posterWidth * 2.1f
        else -> 1.24f * posterWidth * 1.34f
    }
    // Continuing the example with a poster height of 150: POSTER gives 150 × 0.9072 = 136.08, WIDE
    // gives 0.4 × 210 = 84, and the else branch gives 166.16 / 1.77 ≈ 93.88.
    val cardHeight = when (cardStyle) {
        ContinueWatchingCardStyle.POSTER -> uiState.posterCardHeight * 0.84f * 1.08f
        ContinueWatchingCardStyle.WIDE -> 0.4f * cardWidth
        else -> cardWidth / 1.77f
    }
    // A single requester for the row as a whole, kept across recompositions.
    val focusRequester = remember { FocusRequester() }
    // One requester per card position, rebuilt only when the item count changes. Swapping items
    // while the count stays the same keeps the old requesters, matched by index.
    val focusRequesters = remember(uiState.continueWatchingItems.size) {
        uiState.continueWatchingItems.indices.associateWith { FocusRequester() }
    }
    // Starts at -1, below every valid card index.
    val focusedIndex = remember { mutableIntStateOf(-1) }
    // Cards inside the row read whether an item is watched from this local, not from a parameter.
    CompositionLocalProvider(LocalWatchState provides isItemWatched) {
        // A details request from an in-progress item passes an empty addon address, while a
        // next-up item passes its addonBaseUrl, or "" when that is null. Removal sends the last
        // flag as false for in-progress and true for next-up. Any other item kind does nothing for
        // either action. The secondary action starts from the beginning.
        app.ui4.ContinueWatchingRow(
            items = uiState.continueWatchingItems,
            onItemClick = onContinueWatchingClick,
            onItemDetails = { item ->
                when (item) {
                    is InProgressItem -> onNavigateToDetail(item.progress.contentId, item.progress.contentType, "")
                    is NextUpItem -> onNavigateToDetail(item.info.contentId, item.info.contentType, item.info.addonBaseUrl ?: "")
                }
            },
            onRemoveItem = { item ->
                when (item) {
                    is InProgressItem -> onEvent(OnRemoveContinueWatching(item.progress.contentId, item.progress.season, item.progress.episode, false))
                    is NextUpItem -> onEvent(OnRemoveContinueWatching(item.info.contentId, item.info.season, item.info.episode, true))
                }
            },
            onItemAction = {},
            isActionEnabled = false,
            onItemSecondaryClick = onContinueWatchingStartFromBeginning,
            onItemFocused = {},
            blurUnwatchedEpisodes = false,
            useEpisodeThumbnails = false,
            focusRequesters = focusRequesters,
            focusRequester = focusRequester,
            listState = rememberLazyListState(),
            focusedIndex = focusedIndex,
            cardWidth = cardWidth.dp,
            cardHeight = cardHeight.dp,
            cardStyle = cardStyle,
            cornerRadius = uiState.posterCornerRadius,
            textStyle = null,
        )
    }
}

/**
 * One catalog row: its title (as the modern rows give it: its type while [showType], its addon's name while
 * [showAddonName]), a poster button per item and a "see all" button. A click opens the
 * item's details, a long press its actions; focusing one of the last items asks for the next page.
 */
@Composable
private fun CatalogPosterRow(
    row: CatalogRow,
    showTitles: Boolean,
    itemSpacing: Int,
    showAddonName: Boolean,
    showType: Boolean,
    onNavigateToDetail: (String, String, String) -> Unit,
    onNavigateToCatalogSeeAll: (CatalogRow) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemLongPress: (MetaPreview, String) -> Unit,
    onLoadMore: (CatalogRow) -> Unit,
    onRowVisible: (String) -> Unit,
    onItemFocused: (MetaPreview, Int) -> Unit,
) {
    // HomeRowsColumn derives the same key for its focus callback, so the focus and paging state of
    // one row line up.
    val rowKey = homeRowKey(row)
    // Runs once when the row first composes, and again only if its key changes.
    LaunchedEffect(rowKey) { onRowVisible(rowKey) }
    // The first commit's paging rule (RowPagingCollector): a focus within four items of the
    // end asks for the next page, once per row length, and not while the row loads or is complete.
    val rowState = remember { mutableStateOf<Any?>(row) }
    // Written on every recomposition so the collector, which starts once per key, reads the latest
    // row and its current item count.
    rowState.value = row
    // Lets the collector call the newest onLoadMore without restarting.
    val latestOnLoadMore = rememberUpdatedState(onLoadMore)
    // The -1 start is filtered out, so nothing reaches the collector until a poster gains focus. A
    // StateFlow does not re-emit an equal value, so focusing the same index again adds nothing.
    val focusedIndex = remember { MutableStateFlow(-1) }
    LaunchedEffect(rowKey) {
        // Each focus emits the pair (index, item count); for example, focusing index 16 of 20
        // gives (16, 20). The collector's load lambda ignores its three arguments and always loads
        // for the current row.
        focusedIndex.filter { it >= 0 }.map { it to (rowState.value as CatalogRow).items.size }.collect(
            RowPagingCollector(rowState, HashMap(), { _, _, _ -> latestOnLoadMore.value(rowState.value as CatalogRow) }, row.addonId, row.apiType, row.catalogId)
        )
    }
    // The title sits 8dp above the row of buttons.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The type and the addon name are each passed as null unless their switch is on.
        Text(text = catalogRowTitle(LocalContext.current, row.catalogName, row.apiType.takeIf { showType }, row.addonName.takeIf { showAddonName }))
        Row(horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp)) {
            // A plain Row, not a lazy one, so every item's button is composed at once.
            row.items.forEachIndexed { index, item ->
                val watched = isItemWatched(contentKey(item.id, item.apiType))
                // Both the click and the long press pass the row's addon address along with the
                // item.
                Button(
                    onClick = { onNavigateToDetail(item.id, item.apiType, row.addonBaseUrl) },
                    onLongClick = { onItemLongPress(item, row.addonBaseUrl) },
                    modifier = Modifier.onFocusChanged { state ->
                        if (state.isFocused) {
                            // The focus callback runs before the index is published, so the caller
                            // sees the focus before any page request.
                            onItemFocused(item, index)
                            // Setting the index is what feeds the paging collector started above.
                            focusedIndex.value = index
                        }
                    },
                ) {
                    // With titles off, the text is empty. A watched item, looked up by
                    // contentKey(id, type), gets a check mark, so "Dune" becomes "Dune ✓".
                    Text(text = if (!showTitles) "" else if (watched) "${item.name} \u2713" else item.name)
                }
            }
            // See-all hands over the whole row, not only its ids.
            Button(onClick = { onNavigateToCatalogSeeAll(row) }) {
                Text(text = "See all")
            }
        }
    }
}

/** Acknowledges a focus restore signalled by [focusRestoreTick] and saves the focus when the layout leaves. */
@Composable
private fun FocusBookkeeping(
    focusState: HomeScreenFocusState,
    focusRestoreTick: Int,
    onFocusRestoreConsumed: (() -> Unit)?,
    onSaveFocusState: (HomeScreenFocusState) -> Unit,
) {
    // A tick of 0 is ignored. Each change to a positive value calls the callback once; for
    // example, going from 0 to 1 consumes one restore, and recomposing while still at 1 does not
    // run it again.
    LaunchedEffect(focusRestoreTick) {
        if (focusRestoreTick > 0) onFocusRestoreConsumed?.invoke()
    }
    // Keeps the focus state from the latest composition, so the save on dispose does not use the
    // state captured when the effect first started.
    val latest = rememberUpdatedState(focusState)
    DisposableEffect(Unit) {
        // Keyed on Unit, so the save happens exactly when FocusBookkeeping leaves composition.
        onDispose { onSaveFocusState(latest.value) }
    }
}

/**
 * The column every layout shows: [header] (the modern layout's hero), continue watching, then per entry of [rows] a
 * catalog's poster row or [collectionRow] with the entry's index; [onItemFocused] gets each item focus with its row's key.
 */
@Composable
private fun HomeRowsColumn(
    uiState: HomeUiState,
    rows: List<CatalogPlaceholder>,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onNavigateToCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning: (ContinueWatchingItem) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemLongPress: (MetaPreview, String) -> Unit,
    onLoadMore: (CatalogRow) -> Unit,
    onRowVisible: (String) -> Unit,
    onContinueWatchingEvent: (HomeEvent) -> Unit = {},
    header: @Composable () -> Unit = {},
    collectionRow: @Composable (Int) -> Unit = {},
    onItemFocused: (String, MetaPreview, Int) -> Unit,
) {
    // Children are separated by 20dp inside a 24dp padding.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        header()
        // Draws nothing when continue watching is off or empty.
        ContinueWatchingRow(
            uiState, onContinueWatchingClick, onContinueWatchingStartFromBeginning, onNavigateToDetail, isItemWatched,
            onContinueWatchingEvent,
        )
        // An entry that is not a CatalogRowEntry goes to collectionRow with its index in rows.
        // That is the same list and index CatalogRowsContent receives.
        rows.forEachIndexed { index, entry ->
            val row = (entry as? CatalogRowEntry)?.row ?: return@forEachIndexed collectionRow(index)
            val rowKey = homeRowKey(row)
            // The trailing lambda adds the row's key to each focus the poster row reports.
            CatalogPosterRow(
                row, uiState.showPosterLabels, uiState.rowItemSpacing, uiState.showAddonName, uiState.catalogTypeSuffixEnabled,
                onNavigateToDetail, onNavigateToCatalogSeeAll,
                isItemWatched, onItemLongPress, onLoadMore, onRowVisible,
            ) { item, index -> onItemFocused(rowKey, item, index) }
        }
    }
}

/** Classic layout: continue watching, then the sections' rows: one per catalog and one per collection. */
@Composable
@Suppress("UNCHECKED_CAST")
fun ClassicHomeContent(
    uiState: HomeUiState,
    posterCardStyle: PosterCardStyle,
    focusState: HomeScreenFocusState,
    catalogRowScrollStates: MutableMap<String, Int>,
    catalogRowFocusedIndices: MutableMap<String, Int>,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onNavigateToCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning: (ContinueWatchingItem) -> Unit,
    isRefreshing: Boolean,
    onPlayEpisode: (String, String, String) -> Unit,
    onOpenCollection: (String, String) -> Unit,
    onItemFocused: (String, Int) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemLongPress: (MetaPreview, String) -> Unit,
    onLoadMore: (CatalogRow) -> Unit,
    onCatalogRowVisible: (String) -> Unit,
    onFocusedItemChanged: (MetaPreview?) -> Unit,
    onSaveFocusState: (HomeScreenFocusState) -> Unit,
    focusRestoreTick: Int,
    onFocusRestoreConsumed: () -> Unit,
    onContinueWatchingEvent: (HomeEvent) -> Unit = {},
) {
    // Runs before the rows so that leaving the screen saves the latest focus state.
    FocusBookkeeping(focusState, focusRestoreTick, onFocusRestoreConsumed, onSaveFocusState)
    // The home sections are used when present; otherwise each catalog row is wrapped as a
    // CatalogSection. Keyed sections are dropped, so indices shift: the sections [catalog A,
    // keyed, collection B] become rows 0 (A) and 1 (B).
    val rows = uiState.homeSections.ifEmpty { uiState.catalogRows.map(::CatalogSection) }.mapNotNull { section ->
        when (section) {
            is CatalogSection -> CatalogRowEntry(section.row)
            is CollectionSection -> CollectionRow(section.collection)
            is KeyedSection -> null
        }
    }
    // A collection's row is the first commit's (CatalogRowsContent): its folders' cards hand (collection id, folder id)
    // to onOpenCollection, and a folder's focus clears the focused item.
    val collectionRows = CatalogRowsContent(
        rows, catalogRowFocusedIndices, remember { mutableMapOf() }, remember { SelectionState() }, focusState, false, isRefreshing,
        uiState, remember { mutableMapOf() }, remember { mutableMapOf() }, null, onOpenCollection as (Any?, Any?) -> Unit,
        posterCardStyle, { onFocusedItemChanged(null) }, remember { mutableStateOf<Any?>(false) }, remember { mutableStateOf<Any?>(null) },
        remember { mutableStateOf<Any?>(null) }, { _, _, _ -> }, { _, _, _ -> }, "", posterCardStyle, {}, {}, {}, { _, _ -> },
        remember { mutableStateOf<Any?>(null) }, remember { mutableStateOf<Any?>(null) },
    )
    // collectionRow calls the row content with LazyItemScopeImpl, the entry's index, the current
    // composer and a change word of 0.
    HomeRowsColumn(
        uiState, rows, onNavigateToDetail, onContinueWatchingClick, onNavigateToCatalogSeeAll,
        onContinueWatchingStartFromBeginning, isItemWatched, onItemLongPress, onLoadMore, onCatalogRowVisible,
        onContinueWatchingEvent = onContinueWatchingEvent,
        collectionRow = { index -> collectionRows(androidx.compose.foundation.lazy.LazyItemScopeImpl, index, currentComposer as g1.n_2, 0) },
    ) { rowKey, item, index ->
        catalogRowFocusedIndices[rowKey] = index
        // The focused index is stored first, so the row's remembered position is already current
        // when the callbacks below run.
        onItemFocused(rowKey, index)
        // Catalog focus publishes the item, while a folder's focus publishes null, which clears
        // it.
        onFocusedItemChanged(item)
    }
}

/**
 * Grid layout: the first commit's grid home (HomeRowsKt2.HomeContent, compiled form), its callbacks in the forms it
 * calls them (see-all by catalog, addon and type; the saved grid position as index, offset and focused key).
 */
@Composable
fun GridHomeContent(
    uiState: HomeUiState,
    focusState: HomeScreenFocusState,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onNavigateToCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning: (ContinueWatchingItem) -> Unit,
    isRefreshing: Boolean,
    onPlayEpisode: (String, String, String) -> Unit,
    onOpenCollection: (String, String) -> Unit,
    onItemFocused: (String, Int) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemLongPress: (MetaPreview, String) -> Unit,
    posterCardStyle: PosterCardStyle,
    onLoadMore: (CatalogRow) -> Unit,
    onCatalogRowFocused: (String) -> Unit,
    onSaveFocusState: (HomeScreenFocusState) -> Unit,
    focusRestoreTick: Int,
    onContinueWatchingEvent: (HomeEvent) -> Unit = {},
) {
    // See-all finds the first catalog row matching the catalog id, addon id and type, and does
    // nothing if none matches. A folder click passes the folder's id. Saving focus copies the
    // state; for example, (3, 120, null) stores index 3 and offset 120 with hasSavedFocus false,
    // because that flag is true only when a key is given.
    HomeContent(
        uiState, focusState, { id, type, addon -> onNavigateToDetail(id as String, type as String, addon as String) },
        { onContinueWatchingClick(it as ContinueWatchingItem) }, {}, { onContinueWatchingStartFromBeginning(it as ContinueWatchingItem) },
        false,
        { catalogId, addonId, type ->
            uiState.catalogRows.firstOrNull { it.catalogId == catalogId && it.addonId == addonId && it.apiType == type }?.let(onNavigateToCatalogSeeAll)
        },
        { collectionId, folder -> onOpenCollection(collectionId as String, (folder as CollectionFolder).id) },
        { id, season, episode, nextUp -> onContinueWatchingEvent(OnRemoveContinueWatching(id as String, season as Int?, episode as Int?, nextUp as Boolean)) },
        { onCatalogRowFocused(it as String) }, { key, index -> onItemFocused(key as String, index as Int) }, posterCardStyle, {}, null,
        { index, offset, key ->
            onSaveFocusState(focusState.copy(verticalScrollIndex = index as Int, verticalScrollOffset = offset as Int, focusedItemKey = key as String?, hasSavedFocus = key != null))
        },
        {}, focusRestoreTick, currentComposer, 0, 0, 0,
    )
}
