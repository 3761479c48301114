/*
 * Draws the on-demand home screen and chooses one view at a time: a loading overlay, an
 * empty-state message, a single catalog opened through "See all", or the home layout picked in
 * uiState. The caller owns the MutableState values, and this code only reads and writes them.
 * Choosing a row's "See all" sets selectedCatalogId, which swaps in HomeSectionsScreen and hides
 * the toolbar. Going back copies that id into restoreFocusCatalogId and then clears the selection.
 * Row and grid layouts save their scroll and focus positions into rowsFocusState and
 * gridFocusState, and a content-type tab switch resets both.
 */
package app.ondemand

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.domain.model.MetaPreview
import app.design.tokens.AppColorsLocal
import app.home3.ClassicHomeContent
import app.home3.GridHomeContent
import app.home3.HomeScreenFocusState
import app.home3.HomeUiState
import app.home3.ModernHomeContent
import app.home3.ModernHomePresentationState
import app.ui3.renderBadge
import app.ui4.CacheRepository
import app.ui4.LoadingOverlay

/**
 * Composable content for the home screen.
 */
@Composable
fun HomeScreenContent(
    showSettings: MutableState<Boolean>,
    groups: List<VodGroupEntry>,
    repository: CatalogRepository,
    channelRepository: CacheRepository,
    uiState: HomeUiState,
    onItemClick: (MetaPreview) -> Unit,
    onItemFocus: (MetaPreview) -> Unit,
    progressMap: Map<String, Any?>,
    watchedMap: Map<String, Any?>,
    onItemLongClick: (Any?, Any?, Any?) -> Unit,
    onCatalogFocus: (Any?) -> Unit,
    onRowFocus: (Any?) -> Unit,
    onHeroAction: (Any?, Any?, Any?, Any?) -> Unit,
    onHeroFocus: (Any?, Any?, Any?) -> Unit,
    catalogRowsState: State<CatalogRowsState>,
    selectedCatalogId: MutableState<String?>,
    restoreFocusCatalogId: MutableState<String?>,
    rowsFocusState: MutableState<HomeScreenFocusState>,
    gridFocusState: MutableState<HomeScreenFocusState>,
    modernPresentationState: State<ModernHomePresentationState>,
    hasTabs: Boolean,
    tabsVisible: Boolean,
    contentType: ContentType,
    onSearchClick: () -> Unit,
    contentTypeState: MutableState<ContentType>
) {
    // The preview handler sees the Menu key before any child does. It acts only on key-up, returns
    // true so the event stops there, and returns false for every other key so children still get
    // them.
    Box(
        Modifier
            .fillMaxSize()
            .onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyUp && event.key == Key.Menu) {
                    showSettings.value = true
                    true
                } else {
                    false
                }
            }
    ) {
        // Branch order matters. Loading is checked before emptiness, so a load with no groups yet
        // shows the spinner instead of the empty message. Both are checked before the selection,
        // so an empty group list always wins even when a catalog id is still selected.
        when {
            // When loading while groups are already present, the code falls through to the later
            // branches, so the current content stays on screen during a reload.
            catalogRowsState.value.isLoading && groups.isEmpty() -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingOverlay()
                }
            }
            // Reached only when nothing is loading and there are no groups at all.
            groups.isEmpty() -> {
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    renderBadge(
                        text = "Nothing to show yet",
                        color = AppColorsLocal.current.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(Modifier.height(6.dp))
                    renderBadge(
                        text = "Turn on On Demand for a playlist in Settings → Live TV, or show some groups with the settings button.",
                        color = AppColorsLocal.current.textSecondary,
                        fontSize = 14.sp
                    )
                }
            }
            // A non-null id replaces the whole home layout with the single-catalog screen.
            selectedCatalogId.value != null -> {
                // This is null when no row carries the selected id, and HomeSectionsScreen then
                // receives null.
                val selectedRow = catalogRowsState.value.catalogRows.firstOrNull { it.catalogId == selectedCatalogId.value }
                // The keys restart the effect when the selection changes and also when the row's
                // item count changes. For example, the count going from null (no row yet) to 20
                // launches loadCatalog again.
                LaunchedEffect(selectedCatalogId.value, selectedRow?.items?.size) {
                    selectedCatalogId.value?.let { repository.loadCatalog(it) }
                }
                // Label of the sort stored on the selected group, or the repository's default
                val sortLabel = selectedCatalogId.value?.let { catalogId ->
                    val group = catalogRowsState.value.groups.firstOrNull { it.id == catalogId }
                    // A group that isn't found gives a null sortKey to decode. Whenever the
                    // decoded pair, its first element or its label is null, the repository's
                    // default label is shown instead.
                    SortCodec.decode(group?.sortKey)?.first?.label ?: repository.defaultSortLabel()
                }
                // The load-more and cycle-sort lambdas read selectedCatalogId when they are
                // invoked, not when they are built. They therefore act on the current selection
                // and do nothing once it has been cleared.
                HomeSectionsScreen(
                    selectedRow,
                    channelRepository,
                    uiState.posterLabelsEnabled,
                    { item -> onItemClick(item) },
                    onItemFocus,
                    { selectedCatalogId.value?.let { repository.loadMore(it) } },
                    { selectedCatalogId.value?.let { repository.cycleSort(it) } },
                    sortLabel,
                    {
                        // The id is copied before it is cleared. Reversing these two lines would
                        // store null as the focus-restore target.
                        restoreFocusCatalogId.value = selectedCatalogId.value
                        selectedCatalogId.value = null
                    }
                )
            }
            else -> {
                // The layout is picked by enum ordinal: 0 is classic, 1 is grid, 2 is modern. Any
                // other ordinal throws NoWhenBranchMatchedException, so adding an enum constant
                // requires a new branch here.
                when (uiState.homeLayout.ordinal) {
                    // The three-argument callback stores the tapped catalog id, which moves the
                    // screen to the selected-catalog branch on the next recomposition. The
                    // eight-argument callback snapshots scroll and focus into rowsFocusState so
                    // they can be restored later.
                    0 -> ClassicHomeContent(
                        uiState,
                        channelRepository,
                        rowsFocusState.value,
                        progressMap,
                        watchedMap,
                        onItemLongClick,
                        {},
                        {},
                        {},
                        false,
                        { catalogId, _, _ -> selectedCatalogId.value = catalogId },
                        { _, _ -> },
                        { _, _, _, _ -> },
                        onCatalogFocus,
                        { _, _ -> },
                        onRowFocus,
                        onItemFocus,
                        "See all",
                        { verticalScrollIndex, verticalScrollOffset, focusedRowIndex, focusedItemIndex,
                          rowScrollStates, hasSavedFocus, heroFocused, focusedCatalogKey ->
                            rowsFocusState.value = HomeScreenFocusState(
                                verticalScrollIndex, verticalScrollOffset, focusedRowIndex, focusedItemIndex,
                                rowScrollStates, hasSavedFocus, heroFocused, focusedCatalogKey
                            )
                        },
                        {},
                        0,
                        {}
                    )
                    // The grid keeps its own gridFocusState, so its positions never overwrite the
                    // row layouts' positions. Its save callback gets only three values.
                    // focusedItemIndex is passed by name, and every other field keeps its
                    // constructor default.
                    1 -> GridHomeContent(
                        uiState,
                        gridFocusState.value,
                        onItemLongClick,
                        {},
                        {},
                        {},
                        false,
                        { catalogId, _, _ -> selectedCatalogId.value = catalogId },
                        { _, _ -> },
                        { _, _, _, _ -> },
                        onCatalogFocus,
                        { _, _ -> },
                        channelRepository,
                        onItemFocus,
                        "See all",
                        { verticalScrollIndex, verticalScrollOffset, focusedItemIndex ->
                            gridFocusState.value = HomeScreenFocusState(
                                verticalScrollIndex, verticalScrollOffset, focusedItemIndex = focusedItemIndex
                            )
                        },
                        {},
                        0
                    )
                    // The modern layout shares rowsFocusState with the classic layout, so both
                    // save into the same snapshot. Hero actions and hero focus are forwarded to
                    // the caller, and the continue-watching section is switched off here.
                    2 -> ModernHomeContent(
                        uiState,
                        modernPresentationState.value,
                        rowsFocusState.value,
                        progressMap = progressMap,
                        watchedMap = watchedMap,
                        onItemLongClick = onItemLongClick,
                        onContinueWatchingClick = {},
                        onContinueWatchingRemove = {},
                        onContinueWatchingFocus = {},
                        showContinueWatching = false,
                        onHeroAction = onHeroAction,
                        onHeroFocus = onHeroFocus,
                        onPosterFocused = { _, _, _, _ -> },
                        onCatalogFocus = onCatalogFocus,
                        onRowFocused = { _, _ -> },
                        onRowScrolled = { _, _ -> },
                        onItemFocus = onItemFocus,
                        onBackdropChanged = {},
                        onSaveFocusState = { verticalScrollIndex, verticalScrollOffset, focusedRowIndex, focusedItemIndex,
                                             rowScrollStates, hasSavedFocus, heroFocused, focusedCatalogKey ->
                            rowsFocusState.value = HomeScreenFocusState(
                                verticalScrollIndex, verticalScrollOffset, focusedRowIndex, focusedItemIndex,
                                rowScrollStates, hasSavedFocus, heroFocused, focusedCatalogKey
                            )
                        },
                        onHeaderFocus = {},
                        initialRowIndex = 0,
                        onPresentationChange = {}
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        // The toolbar appears only on the home view, not inside a selected catalog. It is declared
        // after the content, so within the Box it draws on top, anchored to the top-end corner.
        if (selectedCatalogId.value == null) {
            Row(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 24.dp, end = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Movies and Series tabs need both flags to be true. Otherwise only the search
                // and settings buttons show.
                if (hasTabs && tabsVisible) {
                    ContentTypeTab("Movies", contentType == ContentType.MOVIE, {
                        contentTypeState.value = ContentType.MOVIE
                        // Both focus snapshots are reset to defaults, so positions saved for the
                        // other content type are not restored onto different rows.
                        rowsFocusState.value = HomeScreenFocusState()
                        gridFocusState.value = HomeScreenFocusState()
                    })
                    ContentTypeTab("Series", contentType == ContentType.SERIES, {
                        contentTypeState.value = ContentType.SERIES
                        rowsFocusState.value = HomeScreenFocusState()
                        gridFocusState.value = HomeScreenFocusState()
                    })
                    Spacer(Modifier.width(6.dp))
                }
                ToolbarIconButton(Icons.Default.Search, onSearchClick)
                // This does the same thing as the Menu-key handler above: it sets showSettings to
                // true.
                ToolbarIconButton(Icons.Default.Settings, { showSettings.value = true })
            }
        }
    }
}
