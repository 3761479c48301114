/*
 * Builds the TV home screen from HomeViewModel state. HomeScreen collects the view model's flows
 * and decides whether the screen is loading, settled, empty or in error. It then reveals one of
 * three layouts (modern, grid or classic rows) with a one-time entry animation. Each layout
 * composable binds the view model's focus state, paging and focus callbacks into a shared content
 * composable, so user actions flow back into view model methods. Over the content, HomeScreen
 * stacks a loading overlay, an account notice banner and three dialogs: poster actions, list
 * picker and list-removal confirmation. The saveable flags isSettled, showContent and
 * hasShownContent turn true in that order before content appears, and the public overloads taking
 * untyped Function values cast them and forward to the typed composables.
 */
@file:JvmName("HomeScreenComposables")

package app.home3

import androidx.activity.compose.ReportDrawnWhen
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.library.belongsToSource
import app.ui.components.ContentDialog
import app.ui.components.DefaultPosterCardStyle
import app.ui.components.ErrorStateContent
import app.ui4.LoadingOverlay
import app.ui.components.LocalStartupOverlay
import app.ui.components.LocalStartupOverlayEnabled
import app.ui4.PosterCardStyle
import app.ui.components.shouldShowLoadingOverlay
import app.ui.library.ListPickerDialogContent
import app.ui.library.PosterActionsContent
import app.ui.library.RemovalConfirmation
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.AuthNotice
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.first
import kotlin.math.roundToInt

/**
 * Renders the classic layout. The row callbacks are bundled into HomeRowActions and provided
 * through LocalHomeRowActions, while HomeCatalogContent gets its optional hooks switched off with
 * nulls, empty maps and no-op lambdas. Only the vertical scroll index and offset are written back
 * to the view model.
 */
@Composable
private fun HomeCatalogRows(
    viewModel: HomeViewModel,
    uiState: HomeUiState,
    posterCardStyle: PosterCardStyle,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onNavigateToCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning: (ContinueWatchingItem) -> Unit,
    isRefreshing: Boolean,
    onPlayEpisode: (String, String, String) -> Unit,
    onOpenCollection: (String, String) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemLongPress: (MetaPreview, String) -> Unit,
) {
    // This is the same focusState flow that CatalogStateContent reads. The classic rows update
    // only two of its fields, while the modern layout replaces the whole value through
    // saveFocusState.
    val focusState by viewModel.focusState.collectAsStateWithLifecycle()
    // The bundle is rebuilt on every recomposition of this function, so readers of the local
    // always get the callbacks passed in this time.
    val actions = HomeRowActions(
        viewModel, onNavigateToCatalogSeeAll, onContinueWatchingStartFromBeginning, onPlayEpisode, onOpenCollection,
        isItemWatched, onItemLongPress,
    )
    // The first-commit home sections (HomeCatalogContent) over the classic rows; the route's row callbacks go down in a local.
    androidx.compose.runtime.CompositionLocalProvider(LocalHomeRowActions provides actions) {
        // The save callback copies the current focus state and overwrites only verticalScrollIndex
        // and verticalScrollOffset; its other six arguments are ignored. For example, a state with
        // index 0 and offset 0 that scrolls to index 3, offset 40 becomes index 3, offset 40, with
        // every other field kept as it was.
        HomeCatalogContent(
            uiState, posterCardStyle, focusState, emptyMap(), emptyMap(), onNavigateToDetail, onContinueWatchingClick,
            null, null, false, { _, _, _ -> }, null, { _, _, _, _ -> }, null, null, {}, null,
            onSaveFocusState = { index, offset, _, _, _, _, _, _ ->
                viewModel.focusState.value = viewModel.focusState.value.copy(verticalScrollIndex = index, verticalScrollOffset = offset)
            },
            onCollectionLoadMore = null, firstRowIndex = -1, onRowFocus = null,
        )
    }
}

/**
 * Renders the grid layout. It reads gridFocusState, a flow separate from the focusState used by
 * the modern and classic layouts, so grid focus is saved and restored on its own. Item focus,
 * paging, row focus and focus saving go straight to view model method references.
 */
@Composable
private fun HomeHeroSection(
    viewModel: HomeViewModel,
    uiState: HomeUiState,
    posterCardStyle: PosterCardStyle,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onNavigateToCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning: (ContinueWatchingItem) -> Unit,
    isRefreshing: Boolean,
    onPlayEpisode: (String, String, String) -> Unit,
    onOpenCollection: (String, String) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemLongPress: (MetaPreview, String) -> Unit,
) {
    val focusState by viewModel.gridFocusState.collectAsStateWithLifecycle()
    // The restore tick is handed down as a plain value, so each new tick recomposes
    // GridHomeContent with the new number.
    val focusRestoreTick by viewModel.focusRestoreTick.collectAsStateWithLifecycle()

    // The leading arguments go by position, so their order must match GridHomeContent's parameter
    // list; two callbacks of the same function type could be swapped and still compile.
    GridHomeContent(
        uiState,
        focusState,
        onNavigateToDetail,
        onContinueWatchingClick,
        onNavigateToCatalogSeeAll,
        onContinueWatchingStartFromBeginning,
        isRefreshing,
        onPlayEpisode,
        onOpenCollection,
        viewModel::onGridItemFocused,
        isItemWatched,
        onItemLongPress,
        posterCardStyle,
        viewModel::loadMoreGridCatalogItems,
        onCatalogRowFocused = viewModel::onGridRowFocused,
        onSaveFocusState = viewModel::saveGridFocusState,
        focusRestoreTick = focusRestoreTick,
        onContinueWatchingEvent = viewModel::onEvent,
    )
}

/**
 * Shows the list-membership dialog and passes 500.dp as ContentDialog's fourth argument, which
 * PosterActionsDialog leaves to its default. ListPickerDialogContent has to attach focusRequester
 * to a focusable element, because Compose throws when focus is requested through a requester that
 * is attached to nothing.
 */
@Composable
fun ListPickerSheet(
    title: String,
    lists: List<LibraryListTab>,
    listMembership: Map<String, Boolean>,
    isSaving: Boolean,
    errorMessage: String?,
    onToggleList: (String) -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested only once, after the dialog first enters composition.
    // Later recompositions, such as toggling a list, do not pull focus back to the requester.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    ContentDialog(
        onDismiss,
        title,
        stringResource(R.string.detail_lists_subtitle),
        500.dp
    ) {
        ListPickerDialogContent(
            errorMessage = errorMessage,
            lists = lists,
            listMembership = listMembership,
            isSaving = isSaving,
            onToggleList = onToggleList,
            focusRequester = focusRequester,
            onSave = onSave
        )
    }
}

/**
 * Shows the poster action menu. Every flag and callback is passed straight through to
 * PosterActionsContent; this composable only owns the focus requester.
 */
@Composable
fun PosterActionsDialog(
    title: String,
    inLibrary: Boolean,
    libraryPending: Boolean,
    usesRemoteLibrary: Boolean,
    isMovie: Boolean,
    isSeries: Boolean,
    isWatched: Boolean,
    watchedPending: Boolean,
    onDismiss: () -> Unit,
    onOpenDetails: () -> Unit,
    onToggleLibrary: () -> Unit,
    onToggleWatched: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }

    // Runs once per entry into composition, like the list picker, so the first action gets focus
    // when the dialog opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    ContentDialog(
        onDismiss,
        title,
        stringResource(R.string.home_poster_dialog_subtitle)
    ) {
        PosterActionsContent(
            onOpenDetails = onOpenDetails,
            focusRequester = focusRequester,
            libraryPending = libraryPending,
            onToggleLibrary = onToggleLibrary,
            isMovie = isMovie,
            isSeries = isSeries,
            watchedPending = watchedPending,
            onToggleWatched = onToggleWatched,
            usesRemoteLibrary = usesRemoteLibrary,
            inLibrary = inLibrary,
            isWatched = isWatched
        )
    }
}

/**
 * [HomeScreen] in its compiled form, as its restart lambda ([GridLambda]) and the home route's content
 * (app.navigation.ComposeLambda 0) call it: a null [viewModel] is the route's own; the three play callbacks
 * take a continue-watching item (resume, from the beginning, pick the source); see-all takes the catalog id,
 * addon id and type. A next-up episode opens its detail, as the route did. [onPlaySelectSource] keeps the
 * form of the call: the source form has no place for it.
 */
@Composable
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun HomeScreen(
    viewModel: HomeViewModel?,
    onNavigateToDetail: Function3<*, *, *, *>,
    onPlay: Function1<*, *>,
    onPlayFromBeginning: Function1<*, *>,
    onPlaySelectSource: Function1<*, *>,
    onNavigateToCatalogSeeAll: Function3<*, *, *, *>,
    onOpenCollection: Function2<*, *, *>,
    composer: g1.n_2?,
    changed: Int,
) = HomeScreen(
    viewModel ?: hiltViewModel<HomeViewModel>(), onNavigateToDetail as (String, String, String) -> Unit,
    onPlay as (ContinueWatchingItem) -> Unit,
    { row -> (onNavigateToCatalogSeeAll as (String, String, String) -> Unit)(row.catalogId, row.addonId, row.apiType) },
    onPlayFromBeginning as (ContinueWatchingItem) -> Unit, onNavigateToDetail as (String, String, String) -> Unit,
    onOpenCollection as (String, String) -> Unit
)

/**
 * Chooses what the home screen shows. Flags derived from uiState pick one branch of a chain inside
 * the Box: nothing, a status message, an error with retry, or the animated layout. showLoading is
 * computed from the same conditions and drives the loading overlay, the startup overlay and
 * ReportDrawnWhen. Dialogs are composed after the Box, driven by posterDialogTarget and by
 * list-picker fields in uiState.
 */
@Composable
fun HomeScreen(
    viewModel: HomeViewModel = hiltViewModel(),
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onNavigateToCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning: (ContinueWatchingItem) -> Unit,
    onPlayEpisode: (String, String, String) -> Unit,
    onOpenCollection: (String, String) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer moves to a new owner if it changes, and it is
    // removed on dispose so onScreenResumed stops after the screen leaves. Adding an observer to a
    // lifecycle that is already resumed replays ON_RESUME, so onScreenResumed also runs when the
    // screen first composes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onScreenResumed()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val modernPresentation by viewModel.modernPresentation.collectAsStateWithLifecycle()
    val catalogsLoaded by viewModel.catalogsLoaded.collectAsStateWithLifecycle()
    viewModel.focusRestoreTick.collectAsStateWithLifecycle()
    // Shows false until the flow delivers its first value.
    val isRefreshing by viewModel.isRefreshing.collectAsStateWithLifecycle(initialValue = false)

    val hasCatalogItems = uiState.catalogRows.any { it.items.isNotEmpty() }
    // Only InProgressItem entries count here; other kinds of continue-watching entries do not make
    // the screen count as having content.
    val hasInProgressItems = uiState.continueWatchingItems.any { it is InProgressItem }
    val heroItemsEmpty = uiState.heroItems.isEmpty()
    val hasHeroItems = !heroItemsEmpty
    // The modern layout waits for its presentation data unless there is nothing it could show yet.
    val isModernReady = !(
        uiState.homeLayout == HomeLayout.MODERN &&
            modernPresentation.hero.items.isEmpty() &&
            uiState.isHeroEnabled && hasHeroItems
        )

    // These four flags are saveable, so they survive configuration changes and saved-state
    // restoration. settleStarted makes the first settle effect one-shot, isSettled gates the
    // status messages and content, showContent drives the reveal, and hasShownContent skips the
    // animation afterwards.
    var showContent by rememberSaveable { mutableStateOf(false) }
    var hasShownContent by rememberSaveable { mutableStateOf(false) }
    var isSettled by rememberSaveable { mutableStateOf(false) }
    var settleStarted by rememberSaveable { mutableStateOf(false) }
    // The raw MutableState is kept alongside the delegate because WatchToggleAction receives this
    // holder itself. Being remember rather than rememberSaveable, an open poster dialog is not
    // restored after recreation.
    val posterDialogTargetState = remember { mutableStateOf<PosterDialogTarget?>(null) }
    var posterDialogTarget by posterDialogTargetState

    LaunchedEffect(uiState.homeLayout) {
    }
    LaunchedEffect(Unit) {
        // Runs once each time HomeScreen enters composition, not on recomposition.
        viewModel.onHomeScreenShown()
    }

    val watchedItems = uiState.watchedItems
    // Lets the remembered lambda below always read the latest watched map without being recreated.
    val latestWatchedItems = rememberUpdatedState(watchedItems)
    // Remembered without keys, so children get a stable function instance. A key that is missing
    // or mapped to false returns false, because null == true and false == true are both false.
    val isItemWatched: (String) -> Boolean = remember {
        { key -> latestWatchedItems.value[key] == true }
    }
    // Asks the view model to load the poster's action state, then opens the dialog by setting the
    // target. The dialog reads libraryStatus, watchedItems and the pending key sets from uiState.
    val onItemLongPress: (MetaPreview, String) -> Unit = remember {
        { item, addonBaseUrl ->
            viewModel.loadPosterActionState(item)
            posterDialogTarget = PosterDialogTarget(item, addonBaseUrl)
        }
    }
    val onPosterFocused = viewModel::onPosterFocused

    // Restarts whenever any key changes and settles only when loading has ended, catalogs are
    // loaded, and there are catalog items or the modern layout is ready. For example, isLoading
    // false, catalogsLoaded true, hasCatalogItems false and isModernReady true settles here.
    // settleStarted keeps this from running its body again.
    LaunchedEffect(
        uiState.isLoading,
        hasCatalogItems,
        hasInProgressItems,
        hasHeroItems,
        catalogsLoaded,
        isModernReady
    ) {
        if (!settleStarted && !uiState.isLoading && catalogsLoaded && (hasCatalogItems || isModernReady)) {
            settleStarted = true
            isSettled = true
        }
    }
    // A second way to settle that ignores isModernReady. snapshotFlow re-evaluates when the
    // state-backed uiState or catalogsLoaded change, and first suspends until the condition is
    // true. For example, isLoading false, catalogsLoaded true and isModernReady false is enough
    // here, though the effect above would not settle. It does not set settleStarted.
    LaunchedEffect(Unit) {
        snapshotFlow { !uiState.isLoading && (catalogsLoaded || hasCatalogItems) }.first { it }
        isSettled = true
    }

    // Recomputed only when the width or corner radius changes; the border width and focus scale
    // always come from DefaultPosterCardStyle. Height is 1.5 times the width, rounded: 140 gives
    // 210, and 127 gives 190.5, which roundToInt rounds to 191.
    val posterCardStyle = remember(uiState.posterCardWidthDp, uiState.posterCardCornerRadiusDp) {
        val height = (uiState.posterCardWidthDp * 1.5f).roundToInt()
        PosterCardStyle(
            uiState.posterCardWidthDp.dp,
            height.dp,
            uiState.posterCardCornerRadiusDp.dp,
            DefaultPosterCardStyle.focusedBorderWidth,
            DefaultPosterCardStyle.focusedScale
        )
    }

    // The error cases are recognised by comparing uiState.error with these localized strings. An
    // error string that is not exactly one of them falls through to the generic error branch
    // below.
    val noAddonsError = stringResource(R.string.home_error_no_addons)
    val noCatalogAddonsError = stringResource(R.string.home_error_no_catalog_addons)
    val hasContent = uiState.catalogRows.isNotEmpty() ||
        (uiState.showFeaturedItems && uiState.featuredItems.isNotEmpty()) ||
        uiState.heroItems.isNotEmpty() ||
        hasInProgressItems

    // Mirrors the branch chain in the Box below. For example: ready, not loading, no error, rows
    // present, settled and modern-ready, but showContent still false on the first frame. The last
    // operand gives !isSettled || !isModernReady || !showContent = true, so loading stays until
    // the effect sets showContent. With a generic error and empty rows, (error == null || rows not
    // empty) is false, so showLoading is false and the error screen shows.
    val showLoading = !uiState.isReady ||
        (uiState.isLoading && !hasContent) ||
        if (uiState.error == noAddonsError && uiState.catalogRows.isEmpty()) {
            !isSettled
        } else if (uiState.error == noCatalogAddonsError && uiState.catalogRows.isEmpty() &&
            !hasInProgressItems && heroItemsEmpty
        ) {
            !isSettled
        } else {
            (uiState.error == null || uiState.catalogRows.isNotEmpty()) &&
                if (!uiState.isLoading && !hasContent) !isSettled else !isSettled || !isModernReady || !showContent
        }

    // Reports the activity as fully drawn to its FullyDrawnReporter once showLoading becomes
    // false.
    ReportDrawnWhen { !showLoading }

    val startupOverlay = LocalStartupOverlay.current
    val overlayEnabled = LocalStartupOverlayEnabled.current
    // The third argument to shouldShowLoadingOverlay below is true when there is no startup
    // overlay or it has already been dismissed.
    val overlayPending = startupOverlay != null && !startupOverlay.isDismissed
    val showLoadingOverlay = shouldShowLoadingOverlay(showLoading, overlayEnabled, !overlayPending)
    // Also keyed on the overlay instance, so a newly provided overlay is told content is ready
    // when loading has already ended.
    LaunchedEffect(showLoading, startupOverlay) {
        if (!showLoading) {
            startupOverlay?.markContentReady()
        }
    }

    // Children of a Box draw in order, so the loading overlay and the auth notice are drawn over
    // whichever branch is shown.
    Box(modifier = Modifier.fillMaxSize()) {
        // The branch order matters and matches showLoading; the first two branches draw nothing
        // while the overlay covers the screen.
        if (!uiState.isReady) {
            // Nothing is shown until the home state is ready.
        } else if (uiState.isLoading && !hasContent) {
            // Still loading with nothing to show.
        } else if (uiState.error == noAddonsError && uiState.catalogRows.isEmpty()) {
            // The message waits for settling so it does not flash during startup while addons are
            // still being resolved.
            if (isSettled) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.home_no_addons),
                        color = AppColorsLocal.current.textSecondary,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        } else if (uiState.error == noCatalogAddonsError && uiState.catalogRows.isEmpty() &&
            !hasInProgressItems && heroItemsEmpty
        ) {
            if (isSettled) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.home_no_catalog_addons),
                        color = AppColorsLocal.current.textSecondary,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        } else if (uiState.error != null && uiState.catalogRows.isEmpty()) {
            // Also reached by the two matched errors when their extra conditions fail. For
            // example, the no-catalog-addons error with empty rows but an in-progress item lands
            // here and offers retry.
            val message = uiState.error ?: stringResource(R.string.error_generic)
            ErrorStateContent(message, viewModel::retry)
        } else if (!uiState.isLoading && !hasContent) {
            // Loading has ended with no rows, featured, hero or in-progress items; the text waits
            // for settling like the other messages.
            if (isSettled) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.web_no_catalogs),
                        color = AppColorsLocal.current.textSecondary,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        } else if (isSettled && isModernReady) {
            // Runs each time this branch enters composition, which starts the AnimatedVisibility
            // reveal on the next frame.
            LaunchedEffect(Unit) {
                showContent = true
            }
            // Records that content was revealed. Because the flag is saveable, later entries into
            // this branch skip the enter animation.
            LaunchedEffect(showContent) {
                if (showContent) {
                    hasShownContent = true
                }
            }
            // Content that has already been revealed once appears without animating again.
            val enterTransition = if (hasShownContent) {
                EnterTransition.None
            } else {
                // A 320 ms fade plus a slide that starts one eighth of the height lower; at a
                // height of 1080 px it starts 135 px down.
                fadeIn(animationSpec = tween(320)) +
                    slideInVertically(animationSpec = tween(320)) { fullHeight -> fullHeight / 8 }
            }
            // When showContent is already true on entry, for example after a saved-state restore,
            // AnimatedVisibility shows the content without running the enter transition.
            AnimatedVisibility(visible = showContent, enter = enterTransition) {
                // GRID and MODERN have their own composables; every other layout value falls back
                // to the classic rows.
                when (uiState.homeLayout) {
                    HomeLayout.MODERN -> CatalogStateContent(
                        viewModel,
                        uiState,
                        onNavigateToDetail,
                        onContinueWatchingClick,
                        onNavigateToCatalogSeeAll,
                        onContinueWatchingStartFromBeginning,
                        isRefreshing,
                        onOpenCollection,
                        isItemWatched,
                        onItemLongPress
                    )
                    HomeLayout.GRID -> HomeHeroSection(
                        viewModel,
                        uiState,
                        posterCardStyle,
                        onNavigateToDetail,
                        onContinueWatchingClick,
                        onNavigateToCatalogSeeAll,
                        onContinueWatchingStartFromBeginning,
                        isRefreshing,
                        onPlayEpisode,
                        onOpenCollection,
                        isItemWatched,
                        onItemLongPress
                    )
                    else -> HomeCatalogRows(
                        viewModel,
                        uiState,
                        posterCardStyle,
                        onNavigateToDetail,
                        onContinueWatchingClick,
                        onNavigateToCatalogSeeAll,
                        onContinueWatchingStartFromBeginning,
                        isRefreshing,
                        onPlayEpisode,
                        onOpenCollection,
                        isItemWatched,
                        onItemLongPress
                    )
                }
            }
        }

        // Composed after the content so it covers it while loading.
        if (showLoadingOverlay) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingOverlay()
            }
        }

        val authNotice = uiState.authNotice
        if (authNotice != null) {
            // The top padding is applied before the background, so it stays outside the rounded
            // box, and the 18 by 10 dp padding after it sits inside.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = LayoutTokens.screenTopPadding)
                    .background(Color(0xFF5A1C1C), RoundedCornerShape(10.dp))
                    .padding(horizontal = 18.dp, vertical = 10.dp)
            ) {
                // The when must cover every AuthNotice value to compile, so a new notice type
                // needs a text here.
                val noticeText = when (authNotice) {
                    AuthNotice.ACCOUNT_LOGGED_OUT -> stringResource(R.string.auth_notice_sysalin_logged_out)
                    AuthNotice.TRAKT_LOGGED_OUT -> stringResource(R.string.auth_notice_trakt_logged_out)
                }
                Text(
                    text = noticeText,
                    color = AppColorsLocal.current.textPrimary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    // Copied to a local so it smart-casts to non-null and the lambdas below capture this target,
    // not later changes.
    val target = posterDialogTarget
    if (target != null) {
        val item = target.preview
        // One key indexes libraryStatus, watchedItems and both pending key sets.
        val key = contentKey(item.id, item.apiType)
        val isMovie = item.apiType.equals("movie", ignoreCase = true)
        // Types match case-insensitively, and "tv" and "anime" count as series. For example,
        // "Series" sets isSeries, while a type such as "channel" leaves both flags false.
        val isSeries = item.apiType.equals("series", ignoreCase = true) ||
            item.apiType.equals("tv", ignoreCase = true) ||
            item.apiType.equals("anime", ignoreCase = true)
        // Open details closes the dialog before navigating, and the library toggle closes it after
        // asking the view model. Any library mode other than LOCAL counts as remote.
        PosterActionsDialog(
            title = item.name,
            inLibrary = uiState.libraryStatus[key] == true,
            libraryPending = uiState.pendingLibraryKeys.contains(key),
            usesRemoteLibrary = uiState.librarySourceMode != LibrarySourceMode.LOCAL,
            isMovie = isMovie,
            isSeries = isSeries,
            isWatched = watchedItems[key] == true,
            watchedPending = uiState.pendingWatchedKeys.contains(key),
            onDismiss = { posterDialogTarget = null },
            onOpenDetails = {
                posterDialogTarget = null
                onNavigateToDetail(item.id, item.apiType, target.addonBaseUrl)
            },
            onToggleLibrary = {
                viewModel.togglePosterLibrary(item, target.addonBaseUrl, uiState.librarySourceMode)
                posterDialogTarget = null
            },
            onToggleWatched = WatchToggleAction(isMovie, viewModel, item, posterDialogTargetState as MutableState<Any?>)
        )
    }

    // The local tab, with id "local", always comes first, followed by the library lists that
    // belongsToSource keeps for listPickerSourceId. Save, toggle and dismiss all go to the view
    // model, which controls showListPicker.
    if (uiState.showListPicker) {
        val localTab = LibraryListTab(
            "local",
            stringResource(R.string.trakt_library_source_sysalin),
            LibraryListTab.Type.WATCHLIST
        )
        val sourceId = uiState.listPickerSourceId ?: ""
        val remoteLists = uiState.libraryLists.filter { belongsToSource(it, sourceId) }
        // Falls back to a generic title when the view model gives none.
        val title = uiState.listPickerTitle ?: stringResource(R.string.detail_lists_fallback)
        ListPickerSheet(
            title = title,
            lists = listOf(localTab) + remoteLists,
            listMembership = uiState.listPickerMembership,
            isSaving = uiState.isListPickerSaving,
            errorMessage = uiState.listPickerError,
            onToggleList = viewModel::toggleListPickerMembership,
            onSave = viewModel::saveListPicker,
            onDismiss = viewModel::dismissListPicker
        )
    }

    // Shown whenever pendingListRemovals has entries, regardless of showListPicker, so it goes
    // away only when the view model empties that list.
    if (uiState.pendingListRemovals.isNotEmpty()) {
        RemovalConfirmation(
            uiState.listPickerTitle ?: "",
            uiState.pendingListRemovals,
            uiState.isListPickerSaving,
            viewModel::confirmListRemoval,
            viewModel::cancelListRemoval
        )
    }
}

/**
 * [CatalogStateContent] in its compiled form, as its restart lambda ([app.autoplay.DeferredComposeAction]) and the
 * layout content ([HomeLayoutVisibility], MODERN) call it.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun CatalogStateContent(
    viewModel: HomeViewModel,
    uiState: HomeUiState,
    onNavigateToDetail: Function3<*, *, *, *>,
    onContinueWatchingClick: Function1<*, *>,
    onNavigateToCatalogSeeAll: Function1<*, *>,
    onContinueWatchingStartFromBeginning: Function1<*, *>,
    isRefreshing: Boolean,
    onOpenCollection: Function2<*, *, *>,
    isItemWatched: Function1<*, *>,
    onItemLongPress: Function2<*, *, *>,
    composer: g1.n_2?,
    changed: Int,
) = CatalogStateContent(
    viewModel, uiState, onNavigateToDetail as (String, String, String) -> Unit,
    onContinueWatchingClick as (ContinueWatchingItem) -> Unit, onNavigateToCatalogSeeAll as (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning as (ContinueWatchingItem) -> Unit, isRefreshing,
    onOpenCollection as (String, String) -> Unit, isItemWatched as (String) -> Boolean, onItemLongPress as (MetaPreview, String) -> Unit
)

/** [HomeCatalogRows] in its compiled form, as the layout content ([HomeLayoutVisibility], CLASSIC) calls it. */
@Composable
@Suppress("UNCHECKED_CAST")
fun HomeCatalogRows(
    viewModel: HomeViewModel,
    uiState: HomeUiState,
    posterCardStyle: PosterCardStyle,
    onNavigateToDetail: Function3<*, *, *, *>,
    onContinueWatchingClick: Function1<*, *>,
    onNavigateToCatalogSeeAll: Function1<*, *>,
    onContinueWatchingStartFromBeginning: Function1<*, *>,
    isRefreshing: Boolean,
    onPlayEpisode: Function3<*, *, *, *>,
    onOpenCollection: Function2<*, *, *>,
    isItemWatched: Function1<*, *>,
    onItemLongPress: Function2<*, *, *>,
    composer: g1.n_2?,
    changed: Int,
) = HomeCatalogRows(
    viewModel, uiState, posterCardStyle, onNavigateToDetail as (String, String, String) -> Unit,
    onContinueWatchingClick as (ContinueWatchingItem) -> Unit, onNavigateToCatalogSeeAll as (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning as (ContinueWatchingItem) -> Unit, isRefreshing,
    onPlayEpisode as (String, String, String) -> Unit, onOpenCollection as (String, String) -> Unit,
    isItemWatched as (String) -> Boolean, onItemLongPress as (MetaPreview, String) -> Unit
)

/** [HomeHeroSection] in its compiled form, as the layout content ([HomeLayoutVisibility], GRID) calls it. */
@Composable
@Suppress("UNCHECKED_CAST")
fun HomeHeroSection(
    viewModel: HomeViewModel,
    uiState: HomeUiState,
    posterCardStyle: PosterCardStyle,
    onNavigateToDetail: Function3<*, *, *, *>,
    onContinueWatchingClick: Function1<*, *>,
    onNavigateToCatalogSeeAll: Function1<*, *>,
    onContinueWatchingStartFromBeginning: Function1<*, *>,
    isRefreshing: Boolean,
    onPlayEpisode: Function3<*, *, *, *>,
    onOpenCollection: Function2<*, *, *>,
    isItemWatched: Function1<*, *>,
    onItemLongPress: Function2<*, *, *>,
    composer: g1.n_2?,
    changed: Int,
) = HomeHeroSection(
    viewModel, uiState, posterCardStyle, onNavigateToDetail as (String, String, String) -> Unit,
    onContinueWatchingClick as (ContinueWatchingItem) -> Unit, onNavigateToCatalogSeeAll as (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning as (ContinueWatchingItem) -> Unit, isRefreshing,
    onPlayEpisode as (String, String, String) -> Unit, onOpenCollection as (String, String) -> Unit,
    isItemWatched as (String) -> Boolean, onItemLongPress as (MetaPreview, String) -> Unit
)

/**
 * Renders the modern layout. The presentation is remembered on uiState and rows and rebuilt when
 * either changes. Trailer previews are off, with empty URL maps and a no-op request. Saving focus
 * replaces the whole HomeScreenFocusState, and hasSavedFocus is true only when a row key is given.
 * See-all looks up the row by homeRowKey and does nothing when no row matches. Load-more builds
 * its key with catalogKey.
 */
@Composable
private fun CatalogStateContent(
    viewModel: HomeViewModel,
    uiState: HomeUiState,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onNavigateToCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingStartFromBeginning: (ContinueWatchingItem) -> Unit,
    isRefreshing: Boolean,
    onOpenCollection: (String, String) -> Unit,
    isItemWatched: (String) -> Boolean,
    onItemLongPress: (MetaPreview, String) -> Unit,
) {
    // Both the modern and classic layouts read and write this same focus state.
    val focusState by viewModel.focusState.collectAsStateWithLifecycle()
    val focusRestoreTick by viewModel.focusRestoreTick.collectAsStateWithLifecycle()
    val modernPresentation by viewModel.modernPresentation.collectAsStateWithLifecycle()

    // A tick of 0 is ignored; any positive tick is consumed through the view model each time the
    // value changes.
    LaunchedEffect(focusRestoreTick) {
        if (focusRestoreTick > 0) viewModel.consumeFocusRestore()
    }
    // Uses the presentation's rows when there are any, otherwise the plain catalog rows from
    // uiState.
    val rows = modernPresentation.rows.ifEmpty { uiState.catalogRows }
    // Used when an item or navigation carries no addon base URL. It scans every row and item on
    // each call, takes the first row holding the id, and falls back to orEmpty when none does.
    val baseUrlOf = { id: String -> rows.firstOrNull { row -> row.items.any { it.id == id } }?.addonBaseUrl.orEmpty() }
    // The first-commit modern home section, over the rows the home view model holds.
    ContinueWatchingContent(
        uiState = uiState,
        presentation = remember(uiState, rows) { modernHomePresentationState(uiState, rows) },
        focusState = focusState,
        watchedIds = uiState.watchedItems.filterValues { it }.keys,
        trailerVideoUrls = emptyMap(),
        trailerAudioUrls = emptyMap(),
        onNavigateToDetail = { id, type, addonBaseUrl -> onNavigateToDetail(id, type, addonBaseUrl ?: baseUrlOf(id)) },
        onContinueWatchingClick = onContinueWatchingClick,
        onStartFromBeginning = onContinueWatchingStartFromBeginning,
        onRequestTrailerPreview = { _, _, _, _ -> },
        onLoadMoreCatalog = { addonId, type, catalogId -> viewModel.loadMoreCatalogItems(viewModel.catalogKey(addonId, type, catalogId)) },
        onRemoveContinueWatching = { contentId, season, episode, isNextUp ->
            viewModel.onEvent(OnRemoveContinueWatching(contentId, season, episode, isNextUp))
        },
        onCatalogFocused = viewModel::onCatalogRowVisible,
        onItemFocused = viewModel::onModernRowItemFocused,
        onNavigateToCatalog = onOpenCollection,
        onShowItemOptions = { item -> onItemLongPress(item, item.addonBaseUrl ?: baseUrlOf(item.id)) },
        onSeeAll = { key -> rows.firstOrNull { homeRowKey(it) == key }?.let(onNavigateToCatalogSeeAll) },
        onSaveFocusState = { rowKey, itemIndex, scrollIndex, scrollOffset, _, rowIndices, itemKeys, _ ->
            viewModel.saveFocusState(
                HomeScreenFocusState(
                    scrollIndex, scrollOffset, rowKey, itemKeys, focusedItemIndex = itemIndex,
                    catalogRowScrollStates = rowIndices, hasSavedFocus = rowKey != null,
                )
            )
        },
        onFocusedRowChanged = viewModel::onModernRowFocused,
        scrollToTopTrigger = 0,
        onHeroItemFocused = { item, _, _ -> viewModel.onHeroItemFocused(item) },
    )
}

/** The home gate is released once its state holds true, as `homeGateCheckFlags` sets it. */
fun isReleased(gate: g1.i1_2<Any?>): Boolean = gate.value == true

/** The flag a state holds: true only when it holds true (PlayerSideEffects kind 7). */
fun readBooleanState(state: MutableState<Any?>): Boolean = state.value == true
