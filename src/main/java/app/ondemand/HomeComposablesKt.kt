/*
 * Builds the On Demand home screen for TV with Compose, plus the dialogs and small focus-styled
 * controls it uses. HomeScreen collects ContentViewModel state, keeps only the rows of the active
 * tab (movies or series), and flattens them into header, poster and see-all grid entries. It
 * copies those into a HomeUiState and hands it to HomeScreenContent. Sort, group editor and item
 * action dialogs are driven by remembered state holders: a non-null index, id or item opens its
 * dialog, and clearing it closes the dialog. Most controls here store focus from onFocusChanged in
 * local state and restyle from it, and each dialog requests focus in a LaunchedEffect once its
 * FocusRequester has been attached during composition.
 */
package app.ondemand

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.home.ArtworkCache
import app.home.CatalogHeaderEntry
import app.home.CatalogPosterEntry
import app.home.CatalogRowState
import app.home.CatalogSeeAllEntry
import app.home3.FocusedPoster
import app.home.HomeUiState
import app.preview.LocalPreviewPlayer
import app.preview.PreviewPlayerController
import app.sidebar.LocalSidebarExpandRequest as LocalOpenSidebar
import app.sidebar.LocalSidebarExpanded as LocalSidebarOpen
import app.theme.LocalAppColors
import app.theme.appSpacing
import app.ui.cards.PosterCard
import app.ui.common.AppAlertDialog
import components.DefaultPosterCardStyle
import components.LoadingIndicator
import app.ui4.PosterCardStyle
import app.ui.components.AppDialog
import app.ui3.StyledText
import app.ui.components.TextInputDialog
import app.ui.components.chipColors
import app.ui.components.selectedChipAccent
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import dagger.hilt.android.EntryPointAccessors
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Volatile
var lastSearchQuery: String? = null

@Volatile
var isSearchActive: Boolean = false

@Volatile
var sharedHomeState: HomeUiState? = null

/**
 * Pill-shaped chip whose colors follow its focus and selection state.
 */
@Composable
internal fun SelectableChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Written by onFocusChanged further down and read on every recomposition, so focus changes
    // restyle the chip without any ripple or indication.
    val focused = remember { mutableStateOf(false) }
    // An unselected chip passes a transparent accent, so chipColors gets no selection tint to work
    // with.
    val accent = if (selected) {
        selectedChipAccent()
    } else {
        Color.Transparent
    }
    val colors = chipColors(focused.value, accent)
    val shape = CircleShape
    // When focused, the border takes the focused border color that chipColors returns; otherwise
    // it uses the theme's plain border color.
    val borderColor = if (focused.value) {
        colors.focusedBorder
    } else {
        LocalAppColors.current.border
    }
    Row(
        modifier = Modifier
            .clip(shape)
            .background(colors.container)
            .border(1.dp, borderColor, shape)
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(16.dp, 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StyledText(
            text = label,
            color = colors.content,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}

/**
 * A display-only icon tile with no click or focus handling; selection fills it with the focus
 * color, and the icon tint follows from selected and enabled.
 */
@Composable
internal fun NavIconButton(
    icon: ImageVector,
    selected: Boolean,
    enabled: Boolean = true
) {
    val colors = LocalAppColors.current
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) colors.focus else Color.White.copy(alpha = 0.08f)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = when {
                // Checked in order, so a selected tile keeps the background-colored tint even when
                // enabled is false.
                selected -> colors.background
                enabled -> colors.textPrimary
                else -> colors.textTertiary
            }
        )
    }
}

@Composable
internal fun MenuItem(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    val colors = LocalAppColors.current
    val focused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(24.dp)
    // Focus wins over selection, so a focused selected item shows the focus fill rather than the
    // accent.
    val background = when {
        focused.value -> colors.focus
        selected -> colors.accent.copy(alpha = 0.35f)
        else -> Color.Black.copy(alpha = 0.45f)
    }
    Box(
        modifier = Modifier
            .height(40.dp)
            .clip(shape)
            .background(background)
            .border(
                1.dp,
                Color.White.copy(alpha = if (!focused.value && !selected) 0.18f else 0f),
                shape
            )
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        StyledText(
            text = label,
            color = if (focused.value) colors.background else colors.textPrimary,
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
        )
    }
}

/**
 * Full-screen editor for the catalog groups. Leaving with unsaved changes asks for confirmation.
 */
@Composable
fun GroupEditorDialog(
    groups: List<CatalogGroup>,
    defaultSortLabel: String?,
    onDone: (List<CatalogGroup>) -> Unit,
    onReset: () -> Unit,
    onDismiss: () -> Unit
) {
    val colors = LocalAppColors.current
    // The draft is a snapshot list copy keyed on groups: a new groups list from the caller
    // rebuilds it and drops any edits made so far, and each edit to the draft recomposes whatever
    // reads it.
    val draft = remember(groups) { mutableStateListOf<CatalogGroup>().apply { addAll(groups) } }
    // Editing focus starts on the first row's TOGGLE action.
    val editorFocus = remember { mutableStateOf<EditorFocus>(RowFocus(0, GroupEditorAction.TOGGLE)) }
    // Holds the draft index whose rename or sort sub-dialog is open; null means no sub-dialog is
    // showing.
    val renameIndex = remember { mutableStateOf<Int?>(null) }
    val sortIndex = remember { mutableStateOf<Int?>(null) }
    val confirmLeave = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val focusRequester = remember { FocusRequester() }

    // Runs once after the first composition, so the requester passed into GroupEditorContent has
    // been composed before focus is requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Keep the focused row visible while moving through the list.
    LaunchedEffect(editorFocus.value) {
        (editorFocus.value as? RowFocus)?.let { listState.animateScrollToItem(it.index) }
    }

    Dialog(
        onDismissRequest = {
            if (draft.toList() != groups) {
                confirmLeave.value = true
            } else {
                onDismiss()
            }
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        GroupEditorContent(
            colors = colors,
            focusRequester = focusRequester,
            draft = draft,
            onReset = onReset,
            onDone = onDone,
            groups = groups,
            onDismiss = onDismiss,
            renameIndex = renameIndex,
            sortIndex = sortIndex,
            confirmLeave = confirmLeave,
            editorFocus = editorFocus,
            listState = listState
        )
    }

    if (confirmLeave.value) {
        // The confirm block leaves composition when confirmLeave turns false, so this requester
        // and its LaunchedEffect are recreated, and focus goes back to the buttons, every time the
        // prompt opens.
        val buttonFocusRequester = remember { FocusRequester() }
        LaunchedEffect(Unit) {
            buttonFocusRequester.requestFocus()
        }
        AppAlertDialog(
            onDismissRequest = {
                confirmLeave.value = false
                focusRequester.requestFocus()
            },
            title = "Save your changes?",
            message = "You changed some of your groups. Save them before you go?",
            width = 520.dp
        ) {
            // Discard closes the editor without reporting the draft; Save passes onDone a copy of
            // the draft made by toList, so later draft mutations cannot reach it.
            SaveChangesButtons(
                focusRequester = buttonFocusRequester,
                onDiscard = {
                    confirmLeave.value = false
                    onDismiss()
                },
                onSave = {
                    confirmLeave.value = false
                    onDone(draft.toList())
                }
            )
        }
    }

    // Guards against a stale index: if the draft no longer has that position, the sort dialog
    // state is cleared instead of a dialog being shown.
    sortIndex.value?.let { index ->
        val target = draft.getOrNull(index)
        if (target == null) {
            sortIndex.value = null
        } else {
            SortOptionsDialog(
                title = "Sort ${target.name}",
                current = CatalogSort.parse(target.sort)?.first,
                defaultLabel = "Default ($defaultSortLabel)",
                onPick = { sort ->
                    draft[index] = target.copy(sort = CatalogSort.format(sort))
                    sortIndex.value = null
                    focusRequester.requestFocus()
                },
                onDismiss = {
                    sortIndex.value = null
                    focusRequester.requestFocus()
                }
            )
        }
    }

    renameIndex.value?.let { index ->
        val target = draft.getOrNull(index)
        if (target == null) {
            renameIndex.value = null
        } else {
            // The rename field starts with the current name and shows the group's defaultName as
            // its placeholder; confirming replaces that draft entry with a renamed copy.
            TextInputDialog(
                title = "Rename group",
                initialText = target.name,
                placeholder = target.defaultName,
                confirmText = "Save",
                onDismiss = {
                    renameIndex.value = null
                    focusRequester.requestFocus()
                },
                onConfirm = { value ->
                    draft[index] = target.copy(name = value)
                    renameIndex.value = null
                    focusRequester.requestFocus()
                }
            )
        }
    }
}

/**
 * Hosts the On Demand tab: it loads catalogs, filters rows by the chosen content type, builds grid
 * entries and presentation, owns the preview player, and opens the sort, group editor and item
 * action dialogs from its own state.
 */
@Composable
fun HomeScreen(
    state: HomeUiState?,
    onOpenDetail: (String, String, String?, String?) -> Unit,
    onPlay: (VodItem, String, String?, Long) -> Unit,
    onOpenSearch: () -> Unit,
    viewModel: ContentViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Lifecycle-aware collection, so the view model's state is observed only while the lifecycle
    // is at least started.
    val vodState = viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so catalogs load once each time HomeScreen enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadCatalogs()
    }

    val showGroupEditor = remember { mutableStateOf(false) }
    val actionItem = remember { mutableStateOf<VodItem?>(null) }
    val focusedPreview = remember { mutableStateOf<MetaPreview?>(null) }
    val sortingGroupId = remember { mutableStateOf<String?>(null) }
    // Set while a poster click is resolving its VodItem; clicks that arrive during that time are
    // ignored.
    val isOpening = remember { mutableStateOf(false) }
    // Separate focus memory for each tab; updateContentType resets both on a tab switch.
    val movieFocus = remember { mutableStateOf(FocusedPoster()) }
    val seriesFocus = remember { mutableStateOf(FocusedPoster()) }
    val isResumed = remember { mutableStateOf(true) }

    // Created once per HomeScreen composition with the application context, not the activity. The
    // player settings store comes through the Hilt entry point because this remember block cannot
    // be injected.
    val previewPlayer = remember {
        val applicationContext = context.applicationContext
        val settingsStore = EntryPointAccessors
            .fromApplication(context.applicationContext, OnDemandEntryPoint::class.java)
            .playerSettingsDataStore()
        PreviewPlayerController(applicationContext, settingsStore)
    }
    // Releases the preview player when HomeScreen leaves composition.
    DisposableEffect(previewPlayer) {
        onDispose { previewPlayer.release() }
    }
    LaunchedEffect(Unit) {
        PreviewPlayerController.warmUp()
    }

    // Previews only run while the screen is resumed.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is re-registered when the lifecycle owner changes and removed on dispose.
    // Resume marks the screen active and notifies the view model; pause marks it inactive and
    // pauses the preview player.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    isResumed.value = true
                    viewModel.onScreenResumed()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    isResumed.value = false
                    previewPlayer.pause()
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // A null incoming state falls back to a default HomeUiState, so the copy below always has a
    // base.
    val homeState = state ?: HomeUiState()

    // Starts from the global lastOnDemandTab, which updateContentType writes, so the tab survives
    // leaving and returning to the screen.
    val selectedTab = remember { mutableStateOf(lastOnDemandTab) }
    val hasMovies = vodState.value.rows.any { it.type == ContentType.MOVIE }
    val hasSeries = vodState.value.rows.any { it.type == ContentType.SERIES }
    // Fall back to the other tab when the remembered one has no rows.
    val effectiveTab = when {
        // Example: the remembered tab is SERIES and only MOVIE rows exist, so MOVIE is shown.
        // selectedTab itself is unchanged, so the series tab shows again once series rows arrive.
        // With no rows of either type, the remembered tab stays.
        selectedTab.value == ContentType2.SERIES && !hasSeries && hasMovies -> ContentType2.MOVIE
        selectedTab.value == ContentType2.MOVIE && !hasMovies && hasSeries -> ContentType2.SERIES
        else -> selectedTab.value
    }
    // Any tab other than SERIES maps to ContentType.MOVIE.
    val contentType = if (effectiveTab == ContentType2.SERIES) ContentType.SERIES else ContentType.MOVIE

    val rows = remember(vodState.value.rows, contentType) {
        vodState.value.rows.filter { it.type == contentType }
    }
    // Rebuilt whenever the filtered rows change, so per-row state does not carry over across a
    // reload or a tab switch.
    val rowStates = remember(rows) { rows.map { CatalogRowState(it) } }
    // Flattens the rows in order. Example: a row with 3 items and hasMore becomes a header, 3
    // poster entries and a see-all entry, 5 entries in total.
    val gridItems = remember(rows) {
        buildList {
            for (row in rows) {
                add(CatalogHeaderEntry(row.catalogName, row.catalogId, row.addonBaseUrl, row.addonId, row.apiType))
                for (preview in row.items) {
                    add(CatalogPosterEntry(preview, row.addonBaseUrl, row.catalogId, row.catalogName, row.addonId))
                }
                if (row.hasMore) {
                    add(CatalogSeeAllEntry(row.catalogId, row.addonId, row.addonBaseUrl, row.apiType))
                }
            }
        }
    }
    val artworkCache = remember { ArtworkCache() }
    // Starts as null and is rebuilt asynchronously whenever the rows or the home layout change, so
    // the screen shows no presentation until the build finishes.
    val presentation = produceState<Any?>(null, rows, homeState.homeLayout) {
        value = artworkCache.buildPresentation(context, homeState, rowStates, rows)
    }

    // The view model's filtered rows replace the catalog rows, while continue watching, hero items
    // and collections are emptied. Trailer autoplay is forced off while the screen is paused.
    val screenState = homeState.copy(
        catalogRows = rows,
        continueWatching = emptyList(),
        heroItems = emptyList(),
        isLoading = vodState.value.loading,
        collections = emptyList(),
        modernPresentation = presentation.value,
        autoplayTrailers = homeState.autoplayTrailers && isResumed.value,
        gridItems = gridItems,
        catalogRowStates = rowStates
    )

    // Poster height is the width times 1.5, rounded. Example: width 125 gives 187.5, which rounds
    // to 188dp.
    val posterCardStyle = remember(screenState.posterCardWidthDp, screenState.posterCardCornerRadiusDp) {
        val width = screenState.posterCardWidthDp
        PosterCardStyle(
            width.dp,
            (width * 1.5f).roundToInt().dp,
            screenState.posterCardCornerRadiusDp.dp,
            DefaultPosterCardStyle.borderWidth,
            DefaultPosterCardStyle.focusedScale
        )
    }

    // Looks up the clicked preview's id in the view model. If it finds a VodItem, the action
    // dialog opens; if not, the detail screen opens with the entry's catalog and addon
    // identifiers.
    val onEntryClick: (CatalogPosterEntry) -> Unit = { entry ->
        if (!isOpening.value) {
            scope.launch {
                isOpening.value = true
                val item = viewModel.findVodItem(entry.preview.id)
                isOpening.value = false
                if (item != null) {
                    actionItem.value = item
                } else {
                    onOpenDetail(entry.preview.id, entry.catalogId, entry.addonBaseUrl, entry.addonId)
                }
            }
        }
    }
    // Adapts to the index-taking callback shape; both indices are ignored.
    val onEntryClickAt: (CatalogPosterEntry, Int, Int) -> Unit = { entry, _, _ -> onEntryClick(entry) }
    val onEntryFocused: (CatalogPosterEntry) -> Unit = { viewModel.onEntryFocused(it) }
    val onLoadMore: (String, String, String) -> Unit = { catalogId, addonId, apiType ->
        viewModel.loadMore(catalogId, addonId, apiType)
    }
    val onRowFocused: (Int) -> Unit = {}
    // While paused, the trailer maps are empty and trailer requests and end notices are dropped,
    // so no trailer can start in the background.
    val trailerUrls = if (isResumed.value) viewModel.trailerUrls else emptyMap()
    val trailerAudioUrls = if (isResumed.value) viewModel.trailerAudioUrls else emptyMap()
    val onTrailerRequest: (String, String, String?, Int) -> Unit = { id, type, title, year ->
        if (isResumed.value) viewModel.requestTrailer(id, type, title, year)
    }
    val onTrailerEnded: (String) -> Unit = {
        if (isResumed.value) viewModel.onTrailerEnded(it)
    }

    // Back opens the sidebar unless it is already open.
    val openSidebar = LocalOpenSidebar.current
    // Enabled only while the sidebar is closed; once it is open, Back goes to whichever handler
    // comes next.
    BackHandler(enabled = !LocalSidebarOpen.current) { openSidebar() }

    // Provides this screen's preview player to everything composed inside HomeScreenContent.
    CompositionLocalProvider(LocalPreviewPlayer provides previewPlayer) {
        HomeScreenContent(
            showGroupEditor = showGroupEditor,
            rows = rows,
            viewModel = viewModel,
            posterCardStyle = posterCardStyle,
            screenState = screenState,
            onEntryClick = onEntryClick,
            onEntryFocused = onEntryFocused,
            trailerUrls = trailerUrls,
            trailerAudioUrls = trailerAudioUrls,
            onEntryClickAt = onEntryClickAt,
            onRowFocused = onRowFocused,
            onTrailerEnded = onTrailerEnded,
            onTrailerRequest = onTrailerRequest,
            onLoadMore = onLoadMore,
            vodState = vodState,
            focusedPreview = focusedPreview,
            sortingGroupId = sortingGroupId,
            movieFocus = movieFocus,
            seriesFocus = seriesFocus,
            presentation = presentation,
            hasMovies = hasMovies,
            hasSeries = hasSeries,
            currentTab = effectiveTab,
            onOpenSearch = onOpenSearch,
            selectedTab = selectedTab,
            onTabSelected = { newType -> updateContentType(selectedTab, movieFocus, seriesFocus, newType) }
        )
    }

    sortingGroupId.value?.let { groupId ->
        val group = vodState.value.groups.firstOrNull { it.uid == groupId }
        val currentSort = group?.sort
        val row = vodState.value.rows.firstOrNull { it.catalogId == groupId }
        val groupName = row?.catalogName ?: "this group"
        SortOptionsDialog(
            title = "Sort $groupName",
            current = CatalogSort.parse(currentSort)?.first,
            defaultLabel = "Default (${viewModel.defaultSortLabel()})",
            onPick = { sort ->
                viewModel.setGroupSort(groupId, sort)
                sortingGroupId.value = null
            },
            onDismiss = { sortingGroupId.value = null }
        )
    }

    // Done saves the edited groups and reset restores them through the view model; both close the
    // editor, as does a plain dismiss.
    if (showGroupEditor.value) {
        GroupEditorDialog(
            groups = vodState.value.groups,
            defaultSortLabel = viewModel.defaultSortLabel(),
            onDone = { edited ->
                viewModel.saveGroups(edited)
                showGroupEditor.value = false
            },
            onReset = {
                viewModel.resetGroups()
                showGroupEditor.value = false
            },
            onDismiss = { showGroupEditor.value = false }
        )
    }

    // The action dialog stays open while actionItem is set. Playing clears it before forwarding
    // the stream URL, title and start position with the item.
    actionItem.value?.let { item ->
        ItemActionDialog(
            item = item,
            viewModel = viewModel,
            onDismiss = { actionItem.value = null },
            onPlay = { streamUrl, title, positionMs ->
                actionItem.value = null
                onPlay(item, streamUrl, title, positionMs)
            }
        )
    }
}

/**
 * Switches the tab, remembers it for the next visit and resets the focus state of both tabs.
 */
internal fun updateContentType(
    currentType: MutableState<ContentType2>,
    movieFocus: MutableState<FocusedPoster>,
    seriesFocus: MutableState<FocusedPoster>,
    newType: ContentType2
) {
    // Reselecting the current tab returns early, so both tabs' focus memory is kept.
    if (newType == currentType.value) return

    currentType.value = newType
    // Stored globally, so the next HomeScreen starts on this tab.
    lastOnDemandTab = newType
    // Both tabs are reset, not just the one being left, so neither restores a stale focused
    // poster.
    movieFocus.value = FocusedPoster()
    seriesFocus.value = FocusedPoster()
}

/**
 * Full-screen poster grid for a single catalog.
 */
@Composable
fun CatalogGridScreen(
    row: CatalogRow?,
    posterCardStyle: PosterCardStyle,
    showTitles: Boolean,
    onOpen: (MetaPreview) -> Unit,
    onFocus: (MetaPreview) -> Unit,
    onLoadMore: () -> Unit,
    onBack: () -> Unit,
    sortLabel: String?,
    onSortClick: () -> Unit
) {
    // Always enabled, so Back on this screen is handled only by onBack.
    BackHandler { onBack() }

    val gridState = rememberLazyGridState()
    val focusRequester = remember { FocusRequester() }
    val initialFocusDone = remember { mutableStateOf(false) }
    // A null row is treated as an empty catalog and shows the loading indicator below.
    val items = row?.items ?: emptyList()

    // Ask for the next page once the last item comes into view.
    LaunchedEffect(gridState, items.size, row?.hasMore) {
        // The effect restarts whenever the item count or hasMore changes, so each appended page
        // allows exactly one new request. first() suspends until the last visible index reaches
        // lastIndex. Example: with 40 items, the load fires when index 39 is laid out. With no
        // items, lastIndex is -1 and the fallback 0 passes at once, so the first page is requested
        // immediately.
        if (row?.hasMore == true) {
            snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
                .filter { it >= items.lastIndex }
                .first()
            onLoadMore()
        }
    }

    // Seeded with the initial label, so the first composition does not count as a sort change.
    val lastSortLabel = remember { mutableStateOf(sortLabel) }
    val resetScroll = remember { mutableStateOf(false) }
    LaunchedEffect(sortLabel) {
        if (lastSortLabel.value != sortLabel) {
            lastSortLabel.value = sortLabel
            resetScroll.value = true
        }
    }
    // After a sort change, jump back to the first item once the new order has arrived.
    LaunchedEffect(resetScroll.value, items.firstOrNull()?.id) {
        // Keyed on the first item's id, so after a sort change this runs again when the reordered
        // list arrives, and it waits while the list is empty.
        if (resetScroll.value && items.isNotEmpty()) {
            gridState.scrollToItem(0)
            focusRequester.requestFocus()
            resetScroll.value = false
        }
    }
    // Gives the first poster focus once, when items first appear; the flag keeps later list
    // changes from pulling focus back.
    LaunchedEffect(items.isNotEmpty()) {
        if (items.isNotEmpty() && !initialFocusDone.value) {
            focusRequester.requestFocus()
            initialFocusDone.value = true
        }
    }

    val spacing = appSpacing
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
            .padding(vertical = spacing.screenVertical),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = spacing.screenHorizontal),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = row?.catalogName ?: "On Demand",
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.headlineLarge
            )
            // The sort button appears only when a sort label is supplied.
            if (sortLabel != null) {
                Spacer(Modifier.width(spacing.sectionGap))
                SortButton(sortLabel, onSortClick)
            }
        }
        Spacer(Modifier.height(spacing.screenVertical))
        if (items.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        } else {
            LazyVerticalGrid(
                columns = GridCells.Adaptive(posterCardStyle.width),
                state = gridState,
                contentPadding = PaddingValues(
                    spacing.screenHorizontal,
                    spacing.itemGap,
                    spacing.screenHorizontal,
                    spacing.gridBottom
                ),
                verticalArrangement = Arrangement.spacedBy(spacing.sectionGap),
                horizontalArrangement = Arrangement.spacedBy(spacing.itemGap)
            ) {
                // Only index 0 carries the requester, which is why the sort reset scrolls to item
                // 0 before requesting focus.
                itemsIndexed(items) { index, item ->
                    PosterCard(
                        item = item,
                        style = posterCardStyle,
                        showTitle = showTitles,
                        modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
                        onClick = { onOpen(item) },
                        onFocused = { onFocus(item) }
                    )
                }
            }
        }
    }
}

/**
 * Lists the versions, gives the first one focus and reports the chosen one through onPick; no row
 * is ever marked selected.
 */
@Composable
fun VersionPickerDialog(
    versions: List<VodItem>,
    onPick: (VodItem) -> Unit,
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    AppDialog(onDismissRequest = onDismiss, width = 560.dp) {
        Column {
            versions.forEachIndexed { index, version ->
                var focused by remember { mutableStateOf(false) }
                OptionRow(
                    text = version.name,
                    selected = false,
                    focused = focused,
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                        .onFocusChanged { focused = it.isFocused }
                        .clickable { onPick(version) }
                )
            }
        }
    }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
private fun OptionRow(
    text: String,
    selected: Boolean,
    focused: Boolean,
    modifier: Modifier
) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(12.dp)
    // Focus wins over selection, and a 1dp border shows only when the row is neither focused nor
    // selected.
    val background = when {
        focused -> colors.focus
        selected -> colors.accent
        else -> Color.White.copy(alpha = 0.06f)
    }
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(shape)
            .background(background)
            .border(
                if (!selected && !focused) 1.dp else 0.dp,
                Color.White.copy(alpha = 0.15f),
                shape
            ),
        contentAlignment = Alignment.Center
    ) {
        StyledText(
            text = text,
            color = if (focused) colors.background else colors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Loads the item's info and artwork keyed on item.key. The artwork starts as item.icon until
 * resolveArtwork returns, and the info stays null until loadInfo finishes. ItemActionContent
 * shares the coroutine scope, focus requester and pendingAction state.
 */
@Composable
fun ItemActionDialog(
    item: VodItem,
    viewModel: ContentViewModel,
    onDismiss: () -> Unit,
    onPlay: (String, String?, Long) -> Unit
) {
    val scope = rememberCoroutineScope()
    val info = produceState<VodInfo?>(null, item.key) {
        value = viewModel.loadInfo(item)
    }
    val artwork = produceState(item.icon, item.key) {
        value = viewModel.resolveArtwork(item)
    }
    val pendingAction = remember { mutableStateOf<String?>(null) }
    val focusRequester = remember { FocusRequester() }
    AppDialog(onDismissRequest = onDismiss, width = 760.dp) {
        ItemActionContent(
            artwork = artwork,
            info = info,
            item = item,
            viewModel = viewModel,
            scope = scope,
            onPlay = onPlay,
            focusRequester = focusRequester,
            pendingAction = pendingAction
        )
    }
    // Move focus into the dialog once the details have loaded.
    LaunchedEffect(info.value) {
        // Keyed on info.value, so focus is requested when the dialog opens and again when the
        // loaded info replaces null.
        focusRequester.requestFocus()
    }
}

/**
 * A focusable pill that shows the sort icon and "Sort: " followed by the label, inverting its
 * colors on focus.
 */
@Composable
internal fun SortButton(label: String, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val focused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(24.dp)
    Row(
        modifier = Modifier
            .height(40.dp)
            .clip(shape)
            .background(if (focused.value) colors.focus else Color.White.copy(alpha = 0.08f))
            .border(1.dp, Color.White.copy(alpha = if (focused.value) 0f else 0.18f), shape)
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Sort,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (focused.value) colors.background else colors.textPrimary
        )
        Spacer(Modifier.width(8.dp))
        StyledText(
            text = "Sort: $label",
            color = if (focused.value) colors.background else colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun CategoryChip(
    text: String,
    selected: Boolean,
    focused: Boolean
) {
    val colors = LocalAppColors.current
    val background = when {
        focused -> colors.focus
        selected -> colors.accent.copy(alpha = 0.3f)
        else -> Color.White.copy(alpha = 0.08f)
    }
    Box(
        modifier = Modifier
            .height(34.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        StyledText(
            text = text,
            color = when {
                focused -> colors.background
                selected -> colors.textPrimary
                else -> colors.textSecondary
            },
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1
        )
    }
}

@Composable
private fun ToggleSwitch(checked: Boolean, focused: Boolean) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(12.dp)
    Box(
        modifier = Modifier
            .width(44.dp)
            .height(24.dp)
            .clip(shape)
            .background(if (checked) colors.accent else Color.White.copy(alpha = 0.18f))
            .border(
                if (focused) 2.dp else 0.dp,
                if (focused) colors.focus else Color.Transparent,
                RoundedCornerShape(12.dp)
            )
            .padding(3.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .background(Color.White)
        )
    }
}

@Composable
private fun IconActionButton(icon: ImageVector, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val focused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(12.dp)
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(shape)
            .background(if (focused.value) colors.focus else Color.Black.copy(alpha = 0.45f))
            .border(1.dp, Color.White.copy(alpha = if (focused.value) 0f else 0.18f), shape)
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (focused.value) colors.background else colors.textPrimary
        )
    }
}

/**
 * Sort picker. When [defaultLabel] is given, a "default" entry (null) is listed first.
 */
@Composable
fun SortOptionsDialog(
    title: String,
    current: CatalogSort?,
    defaultLabel: String? = null,
    onPick: (CatalogSort?) -> Unit,
    onDismiss: () -> Unit
) {
    // Requested after the first composition, by which time the option at selectedIndex has
    // attached this requester.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // With a default label, null leads the list as the default entry, followed by every
    // CatalogSort entry; without one, only the entries are listed.
    val options = (if (defaultLabel != null) listOf(null) else emptyList()) + CatalogSort.entries
    // Focus goes to the current option. When current is not in the list (null with no default
    // entry), indexOf gives -1 and focus falls to the first row, even though no row is highlighted
    // as selected.
    val selectedIndex = options.indexOf(current).coerceAtLeast(0)
    AppAlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        width = 480.dp
    ) {
        Column {
            options.forEachIndexed { index, option ->
                var focused by remember { mutableStateOf(false) }
                OptionRow(
                    text = option?.label ?: defaultLabel.orEmpty(),
                    selected = option == current,
                    focused = focused,
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (index == selectedIndex) Modifier.focusRequester(focusRequester) else Modifier)
                        .onFocusChanged { focused = it.isFocused }
                        .clickable { onPick(option) }
                )
            }
        }
    }
}

/**
 * Returns a copy with every content list and the presentation cleared; all other fields, such as
 * loading and layout settings, are kept as they are.
 */
fun HomeUiState.resetHomeState(): HomeUiState {
    return copy(
        catalogRows = emptyList(),
        continueWatching = emptyList(),
        heroItems = emptyList(),
        collections = emptyList(),
        modernPresentation = null,
        gridItems = emptyList(),
        catalogRowStates = emptyList()
    )
}
