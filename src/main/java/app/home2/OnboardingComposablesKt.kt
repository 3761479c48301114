/*
 * Shows three TV screens built on Compose: a full grid for one catalog row, and two onboarding
 * choices, one for an experience mode and one for a home layout. The catalog grid takes its row
 * from the discover view model when one is passed, and from the home view model otherwise,
 * matching rows by a legacy key. It asks for a missing row to be loaded and requests more items
 * once the last visible cell reaches the end. After each resume it puts focus back on the poster
 * last focused, using the "apiType:id" key that the cards record. The onboarding screens keep only
 * local selection and focus state, and pass the user's choice to their view models and
 * continuation callbacks.
 */
package app.home2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.tv.material3.Border
import app.ui.HomeLayoutCardContent
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.legacyKey
import com.sysalin.tv.domain.model.stableItemKeys
import components.DefaultPosterCardStyle
import components.EmptyState
import components.LoadingIndicator
import components.LocalPosterLandscapeMode
import components.PosterCard
import app.ui4.PosterCardStyle
import app.home3.HomeViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import modifiers.gridFocusBehavior
import posteroptions.PosterOptionsDialog
import app.ui.library.PosterOptionsViewModel
import app.search.SearchViewModel
import app.ui.ConfigServerViewModel
import theme.AppCorners
import theme.AppDimens
import theme.LocalAppColors
import theme.LocalFocusRing

/**
 * Runs in one of two modes: a non-null discoverViewModel means discover mode, otherwise
 * catalogSource is both the row source and the loader. addonId is passed to onNavigateToDetail for
 * grid clicks, while the options dialog forwards each item's own addon.
 */
@Composable
fun CatalogSeeAllScreen(
    catalogId: String,
    addonId: String,
    type: String,
    discoverViewModel: SearchViewModel? = null,
    catalogSource: HomeViewModel,
    distinctItemsSwrKey: PosterOptionsViewModel = hiltViewModel(),
    onNavigateToDetail: (String, String, String) -> Unit,
    onBackPress: () -> Unit,
) {
    // The discover screen brings its own poster options controller; otherwise the local one is used.
    val posterOptionsController = discoverViewModel?.detailRepository ?: distinctItemsSwrKey.controller
    val uiState by catalogSource.uiState.collectAsState()
    val homeCatalogs by catalogSource.catalogs.collectAsState()
    // Poster height is the configured width times 1.5, rounded to whole dp, so a width of 120
    // gives 180.
    val preferredPosterHeight = (uiState.width * 1.5f).roundToInt()
    val posterCardStyle = PosterCardStyle(
        uiState.width.dp,
        preferredPosterHeight.dp,
        uiState.posterCornerRadius,
        DefaultPosterCardStyle.focusedBorderWidth,
        DefaultPosterCardStyle.focusedScale,
    )

    // While this screen is composed, system back goes to onBackPress instead of the default back
    // handling.
    BackHandler { onBackPress() }

    val isDiscover = discoverViewModel != null
    // The same addon/type/catalog triple is rebuilt by legacyKey() on each row, so the lookups
    // below depend on both producing matching strings.
    val catalogRowKey = catalogRowLegacyKey(addonId, type, catalogId)
    val discoverState = discoverViewModel?.uiState?.collectAsState()
    val posterBadges = discoverViewModel?.posterBadges?.collectAsState()
    val posterProgress = discoverViewModel?.posterProgress?.collectAsState()
    // discoverState is null outside discover mode, so discoverCatalog is null there too and only
    // homeCatalog can be chosen.
    val discoverCatalog = discoverState?.value?.catalogRows?.firstOrNull { it.legacyKey() == catalogRowKey }
    val homeCatalog = homeCatalogs.firstOrNull { it.legacyKey() == catalogRowKey }
    val catalogRow = if (isDiscover) discoverCatalog else homeCatalog

    // The effect is keyed on whether the row exists, not on its contents, so it runs again only
    // when the row appears or disappears. Only home mode requests a missing row; in discover mode
    // the screen just waits for the discover state.
    LaunchedEffect(catalogRowKey, isDiscover, catalogRow != null) {
        if (!isDiscover && catalogRow == null) {
            catalogSource.loadCatalog(catalogRowKey)
        }
    }

    val gridState = rememberLazyGridState()
    val focusRequester = remember { FocusRequester() }
    // Both values survive recreation through rememberSaveable. Keying them on catalogRowKey resets
    // them when a different catalog is shown.
    var focusedItemKey by rememberSaveable(catalogRowKey) { mutableStateOf<String?>(null) }
    var restoreFocus by rememberSaveable(catalogRowKey) { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Index of the last focused item ("apiType:id"), falling back to the first item.
    val initialFocusIndex = remember(catalogRow?.items, focusedItemKey) {
        val items = catalogRow?.items ?: emptyList()
        if (items.isNotEmpty()) {
            val key = focusedItemKey
            if (key != null && !key.isBlank()) {
                // If the stored key is found at index 4, the result is 4. If that item has left
                // the list, indexOfFirst returns -1, which takes the fallback of 0.
                items.indexOfFirst { "${it.apiType}:${it.id}" == key }.takeIf { it >= 0 } ?: 0
            } else {
                0
            }
        } else {
            0
        }
    }

    // The effect restarts whenever the item count changes, so after each page arrives the
    // collector works with the updated row. snapshotFlow emits only when the last visible index
    // changes. With 20 items, reaching index 19 triggers a load unless the captured row reports
    // isLoading.
    LaunchedEffect(gridState, catalogRow?.items?.size) {
        val row = catalogRow ?: return@LaunchedEffect
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { lastVisibleIndex ->
                if (lastVisibleIndex >= row.items.size - 1 && !row.isLoading) {
                    if (isDiscover) {
                        discoverViewModel?.loadMoreCatalogItems(row)
                    } else {
                        catalogSource.loadMoreCatalogItems(row)
                    }
                }
            }
    }

    // The observer sets restoreFocus on every ON_RESUME. A lifecycle that is already resumed
    // delivers ON_RESUME to a newly added observer, so the first display also triggers focus
    // placement. The observer is removed in onDispose so it does not outlive the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                restoreFocus = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Scrolling comes first so the target cell is composed and its focusRequester is attached
    // before focus is requested. runCatching absorbs the exception requestFocus throws when no
    // node is attached. Clearing the flag stops later page loads from moving focus again.
    LaunchedEffect(restoreFocus, catalogRow?.items?.size, focusedItemKey) {
        if (restoreFocus && !catalogRow?.items.isNullOrEmpty()) {
            gridState.scrollToItem(initialFocusIndex)
            runCatching { focusRequester.requestFocus() }
            restoreFocus = false
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(vertical = AppDimens.spaceLg),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.spaceXxl),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = catalogRow?.catalogName ?: stringResource(R.string.catalog_see_all_title_fallback),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.headlineLarge,
            )
        }
        // The "from" line needs both the setting in uiState and an addon name on the row;
        // otherwise it is omitted.
        if (uiState.showAddonName) {
            catalogRow?.addonName?.let { addonName ->
                Text(
                    text = stringResource(R.string.catalog_see_all_from, addonName),
                    modifier = Modifier.padding(horizontal = AppDimens.spaceXxl),
                    color = LocalAppColors.current.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        Spacer(modifier = Modifier.height(AppDimens.spaceLg))

        // There are three outcomes: a grid when items exist, a spinner while the row is absent or
        // loading, and the empty state only for a loaded row with no items. An absent row counts
        // as loading because home mode has just requested it.
        val hasItems = catalogRow?.items?.isNotEmpty() == true
        val isLoading = catalogRow == null || catalogRow.isLoading
        if (hasItems) {
            // Keys are recomputed only when the items list itself changes, not on every
            // recomposition.
            val itemKeys = remember(catalogRow?.items) {
                catalogRow?.stableItemKeys() ?: emptyList()
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // GridCells.Adaptive fits as many columns as the minimum size allows. When
                // LocalPosterLandscapeMode is true, the card height is used as that minimum, so a
                // 120×180 style gives columns of at least 180dp.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(
                        if (LocalPosterLandscapeMode.current) posterCardStyle.height else posterCardStyle.width
                    ),
                    modifier = Modifier.gridFocusBehavior(),
                    state = gridState,
                    contentPadding = PaddingValues(
                        start = AppDimens.spaceXxl,
                        top = AppDimens.spaceSm,
                        end = AppDimens.spaceLg,
                        bottom = AppDimens.spaceXl,
                    ),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.spaceMd),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceSm),
                ) {
                    // If itemKeys is shorter than the item list, the missing keys fall back to the
                    // item's index.
                    itemsIndexed(
                        items = catalogRow?.items.orEmpty(),
                        key = { index, _ -> itemKeys.getOrNull(index) ?: index },
                    ) { index, item ->
                        PosterCard(
                            item = item,
                            style = posterCardStyle,
                            modifier = if (index == initialFocusIndex) {
                                Modifier.focusRequester(focusRequester)
                            } else {
                                Modifier
                            },
                            onFocused = { focusedItemKey = "${item.apiType}:${item.id}" },
                            onClick = { onNavigateToDetail(item.id, item.apiType, addonId) },
                            onLongClick = { posterOptionsController.show(item) },
                        )
                    }
                }
            }
        } else if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                LoadingIndicator()
            }
        } else {
            EmptyState(
                title = stringResource(R.string.catalog_see_all_empty_title),
                subtitle = stringResource(R.string.catalog_see_all_empty_subtitle),
                icon = m7.j_2.n(),
            )
        }

        // The dialog is composed on every branch, so it can be shown even while the grid is
        // loading or empty.
        val posterOptionsState by posterOptionsController.state.collectAsState()
        PosterOptionsDialog(posterOptionsState, posterOptionsController) { itemId, itemType, itemAddon ->
            onNavigateToDetail(itemId, itemType, itemAddon)
        }
    }
}

/**
 * The card has a fixed height of 210dp. A focused scale of 1.0 keeps its size unchanged, so focus
 * shows only through the container colour and the focus-ring border.
 */
@Composable
fun ExperienceModeCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.height(210.dp),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(AppCorners.cardRadius)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = LocalAppColors.current.surface,
            focusedContainerColor = LocalAppColors.current.focusedBackground,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(AppDimens.borderThin, LocalAppColors.current.border),
                shape = RoundedCornerShape(AppCorners.cardRadius),
            ),
            focusedBorder = Border(
                border = LocalFocusRing.current.stroke(AppDimens.borderFocused, 1.0f),
                shape = RoundedCornerShape(AppCorners.cardRadius),
            ),
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(AppDimens.spaceLg),
            verticalArrangement = Arrangement.Center,
        ) {
            Icon(imageVector = icon, contentDescription = null)
            Text(text = title, style = MaterialTheme.typography.titleLarge)
            Text(text = subtitle, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Both cards share one coroutine scope, the view model and onContinue. Each click handler is an
 * ExperienceModeLauncher built with those values and index 0 for the essential card or 1 for the
 * advanced card.
 */
@Composable
fun ExperienceModeScreen(
    onContinue: (ExperienceMode) -> Unit,
    viewModel: ExperienceModeViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }

    // LaunchedEffect(Unit) runs once, after the first composition has attached the requester to
    // the first card, so initial focus lands on the essential card.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier.fillMaxSize().padding(horizontal = 64.dp, vertical = AppDimens.spaceXxl),
        contentAlignment = Alignment.Center,
    ) {
        // The two cards sit under the title and subtitle, each with weight 1f, so they split the
        // row width equally with a 20dp gap.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.experience_mode_choose_title),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold),
            )
            Spacer(modifier = Modifier.height(AppDimens.spaceSm))
            Text(
                text = stringResource(R.string.experience_mode_choose_subtitle),
                color = LocalAppColors.current.textSecondary,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(36.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                ExperienceModeCard(
                    title = stringResource(R.string.experience_mode_essential),
                    subtitle = stringResource(R.string.experience_mode_essential_card_subtitle),
                    icon = z0.c_2.c(),
                    onClick = ExperienceModeLauncher(scope, viewModel, onContinue, 0),
                    modifier = Modifier.weight(1f).focusRequester(focusRequester),
                )
                ExperienceModeCard(
                    title = stringResource(R.string.experience_mode_advanced),
                    subtitle = stringResource(R.string.experience_mode_advanced_card_subtitle),
                    icon = z0.e_2.c(),
                    onClick = ExperienceModeLauncher(scope, viewModel, onContinue, 1),
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Focus is tracked through onFocusChanged into isFocused, which is passed on both as a value and
 * as the state itself. The container colour is the same focused or not, so focus shows only
 * through the 1.03 scale and the focus ring.
 */
@Composable
fun HomeLayoutCard(
    layout: HomeLayout,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val isFocused = remember { mutableStateOf(false) }
    Card(
        onClick = onClick,
        modifier = modifier.onFocusChanged { isFocused.value = it.isFocused },
        shape = CardDefaults.shape(shape = RoundedCornerShape(AppCorners.layoutCardRadius)),
        colors = CardDefaults.colors(
            containerColor = LocalAppColors.current.surface,
            focusedContainerColor = LocalAppColors.current.surface,
        ),
        scale = CardDefaults.scale(focusedScale = 1.03f),
        border = CardDefaults.border(
            border = Border.None,
            focusedBorder = Border(
                border = LocalFocusRing.current.stroke(AppDimens.borderFocused, 1.0f),
                shape = RoundedCornerShape(AppCorners.layoutCardRadius),
            ),
        ),
    ) {
        // The first-commit card content: the layout's preview, its name and a check when selected.
        HomeLayoutCardContent(layout, isFocused.value, selected, isFocused)
    }
}

/**
 * Clicking a card changes only the local selectedLayout. The choice is sent to the view model only
 * when Continue is pressed.
 */
@Composable
fun LayoutSelectionScreen(
    viewModel: ConfigServerViewModel = hiltViewModel(),
    onContinue: () -> Unit,
) {
    val uiState = viewModel.layoutState.collectAsState()
    // MODERN is only the starting value and is replaced as soon as the effect below copies the
    // view model's selected layout.
    var selectedLayout by remember { mutableStateOf(HomeLayout.MODERN) }
    val focusRequester = remember { FocusRequester() }

    // The effect is keyed on the view model's value, so whenever that value changes it replaces
    // any unsaved pick made on this screen.
    LaunchedEffect(uiState.value.selectedLayout) {
        selectedLayout = uiState.value.selectedLayout
    }
    // Initial focus goes to the Continue button rather than a card, so pressing select right away
    // saves the preselected layout.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 80.dp, vertical = AppDimens.spaceXxl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.layout_selection_welcome),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.headlineLarge,
            )
            Spacer(modifier = Modifier.height(AppDimens.spaceXs))
            Text(
                text = stringResource(R.string.layout_selection_subtitle),
                color = LocalAppColors.current.textSecondary,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(40.dp))

            // weight(1f) inside the Column gives the card row all the height left between the
            // header and the button.
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXl, Alignment.CenterHorizontally),
            ) {
                // The three cards differ only in their layout value. Each is marked selected by
                // comparing that value with selectedLayout.
                HomeLayoutCard(
                    layout = HomeLayout.MODERN,
                    selected = selectedLayout == HomeLayout.MODERN,
                    onClick = { selectedLayout = HomeLayout.MODERN },
                    modifier = Modifier.weight(1f),
                )
                HomeLayoutCard(
                    layout = HomeLayout.GRID,
                    selected = selectedLayout == HomeLayout.GRID,
                    onClick = { selectedLayout = HomeLayout.GRID },
                    modifier = Modifier.weight(1f),
                )
                HomeLayoutCard(
                    layout = HomeLayout.CLASSIC,
                    selected = selectedLayout == HomeLayout.CLASSIC,
                    onClick = { selectedLayout = HomeLayout.CLASSIC },
                    modifier = Modifier.weight(1f),
                )
            }

            Spacer(modifier = Modifier.height(AppDimens.spaceLg))
            // The layout is passed to onLayoutSelected before onContinue runs, so navigation
            // happens only after the choice has been handed over.
            Button(
                onClick = {
                    viewModel.onLayoutSelected(selectedLayout)
                    onContinue()
                },
                modifier = Modifier.width(200.dp).height(AppDimens.spaceXxl).focusRequester(focusRequester),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppDimens.spaceLg)),
                colors = ButtonDefaults.colors(
                    containerColor = LocalAppColors.current.buttonBackground,
                    focusedContainerColor = LocalAppColors.current.focusedBackground,
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = LocalFocusRing.current.stroke(AppDimens.borderFocused, 1.0f),
                        shape = RoundedCornerShape(AppDimens.spaceLg),
                    ),
                ),
            ) {
                // The button's label comes from a string resource, so its text follows the app's
                // localisation.
                Text(text = stringResource(R.string.layout_selection_continue))
            }
        }
    }
}
