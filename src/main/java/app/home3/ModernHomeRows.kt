package app.home3

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.init.CatalogRows
import app.detail.DetailComponents
import app.init.MapHolder
import app.ui4.ContinueWatchingCard
import app.ui4.catalogRowTitle
import app.ui4.TrailerContent
import app.ui.components.DefaultPosterCardStyle
import app.design.tokens.AppRadius
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The trailer player of the modern home's hero: plays the request's video over [background] in a box of
 * [widthPx] by [heightPx] pixels (the trailer player of the details hero, muted); with no video the box shows
 * the backdrop of [hero]. [onTrailerEnded] runs when the video ends, [onFirstFrame] when its first frame is drawn.
 */
@Composable
fun TrailerPlayerSurface(
    request: () -> HeroTrailerRequest?,
    hero: () -> HeroContent?,
    background: Color,
    modifier: Modifier,
    widthPx: Int,
    heightPx: Int,
    onTrailerEnded: () -> Unit,
    onFirstFrame: () -> Unit,
) {
    val density = LocalDensity.current
    val surface = modifier.background(background).size(with(density) { widthPx.toDp() }, with(density) { heightPx.toDp() })
    val videoUrl = request()?.videoUrl
    if (videoUrl == null) {
        Box(surface) {
            hero()?.backdropUrl?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
        }
    } else {
        TrailerContent(
            videoUrl, null, true, false, onTrailerEnded, onFirstFrame, true, 0, 0L, null, null, false, 0.0f, false,
            surface, null, null, currentComposer, 384, 24576, 245640,
        )
    }
}

/**
 * The focused title of [hero] over the trailer: its logo (while [showLogo], when it has one) or title, its IMDb
 * rating (while [showRatings]), metadata (while [showMetadata]) and description; then the trailer's action: play
 * it, or stop it while it shows. The badge flag keeps the form of the call.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun HeroOverlay(
    hero: () -> HeroContent?,
    onPlayTrailer: () -> Unit,
    onStopTrailer: () -> Unit,
    showLogo: Boolean,
    showRatings: Boolean,
    showMetadata: Boolean,
    showBadges: Boolean,
    isTrailerShowing: () -> Boolean,
    modifier: Modifier,
) {
    Column(modifier) {
        hero()?.let { current ->
            val logo = current.logoUrl
            if (showLogo && logo != null) AsyncImage(model = logo, contentDescription = current.title) else Text(text = current.title)
            if (showRatings) DetailComponents.RatingBadge("IMDb", current.imdbRating?.toDouble(), false, currentComposer, 0)
            if (showMetadata && current.metadata.isNotEmpty()) Text(text = current.metadata.joinToString(" · "))
            current.description?.let { Text(text = it) }
        }
        val showing = isTrailerShowing()
        Button(onClick = if (showing) onStopTrailer else onPlayTrailer) {
            Icon(if (showing) exploreIcon else playArrowIcon, contentDescription = if (showing) "Stop trailer" else "Play trailer")
        }
    }
}

/**
 * The modern home's rows: each row of [rows] a line of cards under its heading (a catalog row's title as the
 * classic rows give it, with its type when the row carries one, then its addon's name when it carries one; the
 * continue-watching row only while [showContinueWatching]). A card opens its title (a continue-watching entry plays on; a long press asks
 * what to do with it, or shows a catalog title's options); focusing one reports the row and index. A catalog
 * row ends with See all, handing its key to [onSeeAll]. A collection's row shows its folders' cards, OK handing
 * (collectionId, folderId) to [onNavigateToCatalog].
 * The sizes, trailer and focus-restore values keep the form of the call.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun ModernHomeRows(
    firstVisibleRow: State<Int>,
    rows: CatalogRows,
    listState: LazyListState,
    restoredIndexHolder: MapHolder,
    focusedIndexHolder: MapHolder,
    scrollOffsetHolder: MapHolder,
    focusState: HomeScreenFocusState,
    focusedRowKey: MutableState<String?>,
    focusedItemIndex: MutableIntState,
    heroButtonsFocused: MutableState<Boolean>,
    setHeroButtonsFocused: (Boolean) -> Unit,
    sidebarFocusRequester: FocusRequester,
    heroHeight: Dp,
    rowVerticalSpacing: Dp,
    contentAlpha: () -> Float,
    bringIntoViewSpec: BringIntoViewSpec,
    onHeroFocus: (MetaPreview, String, Int) -> Unit,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onNavigateToCatalog: (String, String) -> Unit,
    onLoadMoreCatalog: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContentItem) -> Unit,
    showContinueWatchingDialog: (ContentItem?) -> Unit,
    onContinueWatchingFocused: (ContentItem) -> Unit,
    bumpHeroNavigation: () -> Unit,
    setExpandedItemKey: (String?) -> Unit,
    onCatalogFocused: (String) -> Unit,
    onItemFocused: (String, Int) -> Unit,
    onItemOptions: (MetaPreview) -> Unit,
    onSeeAll: (String) -> Unit,
    posterBadges: MutableState<Map<String, String>>,
    trailerVideoUrls: Map<String, String>,
    trailerAudioUrls: Map<String, String>,
    expandFocusedPosters: Boolean,
    showPosterLabels: Boolean,
    showContinueWatching: Boolean,
    rowSpacing: Dp,
    trailerMuted: Boolean,
    heroTrailerMode: Boolean,
    trailerPreviewEnabled: Boolean,
    trailerTarget: FocusedPosterTrailerPlaybackTarget,
    expandedItemKey: MutableState<String?>,
    trailerVideo: () -> String?,
    trailerAudio: () -> String?,
    expandedPosterWidth: Float,
    expandedPosterHeight: Float,
    landscapeCardWidth: Float,
    landscapeCardHeight: Float,
    continueWatchingCardWidth: Float,
    continueWatchingCardHeight: Float,
    showCardTitles: Boolean,
    showContinueWatchingProgress: Boolean,
    cardStyle: ContinueWatchingCardStyle,
    rowItemSpacing: Int,
    restoreFocusRowKey: MutableState<String?>,
    restoreFocusItemKey: MutableState<String?>,
    restoreFocusRequest: MutableIntState,
    clearRestoreFocus: () -> Unit,
    onRowFocused: (String) -> Unit,
    onItemIndexFocused: (Int) -> Unit,
    heroChangedAtMs: MutableLongState,
    setHeroChangedAt: (Long) -> Unit,
    setHeroDebounce: (Long) -> Unit,
    focusedRowIndex: MutableIntState,
    setFocusedRowIndex: (Int) -> Unit,
    focusedTrailerCandidate: MutableState<FocusedTrailerCandidate?>,
    setTrailerCandidate: (FocusedTrailerCandidate?) -> Unit,
    expandedCardRevision: MutableIntState,
    setExpandedRevision: (Int) -> Unit,
    setHeroNavigationVersion: (Int) -> Unit,
    isSidebarExpanded: Boolean,
    modifier: Modifier,
) {
    val shown = rows.rows.filter { showContinueWatching || it.key != HomeUiState.CONTINUE_WATCHING_ROW_KEY }
    LazyColumn(modifier = modifier.padding(top = heroHeight), state = listState, verticalArrangement = Arrangement.spacedBy(rowVerticalSpacing)) {
        itemsIndexed(shown) { rowIndex, row ->
            if (row.key == HomeUiState.CONTINUE_WATCHING_ROW_KEY) Text(text = stringResource(R.string.continue_watching))
            row.catalogName?.let {
                Text(text = catalogRowTitle(LocalContext.current, it, row.type, row.addonName))
            }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(rowSpacing)) {
                itemsIndexed(row.items.items) { index, entry ->
                    val item = entry.item
                    val onFocus = Modifier.onFocusChanged { state ->
                        if (!state.isFocused) return@onFocusChanged
                        onRowFocused(row.key)
                        onItemIndexFocused(index)
                        setFocusedRowIndex(rowIndex)
                        onItemFocused(row.key, index)
                        when (item) {
                            is ContentItem -> onContinueWatchingFocused(item)
                            is MetaPreview -> onHeroFocus(item, row.key, index)
                        }
                    }
                    // A continue-watching entry is drawn as the first-commit card; a long press opens the section's dialog.
                    if (item is ContentItem) {
                        ContinueWatchingCard(
                            item, { onContinueWatchingClick(item) }, { showContinueWatchingDialog(item) }, onFocus,
                            continueWatchingCardWidth.dp, continueWatchingCardHeight.dp, false, false, cardStyle,
                            focusedRowKey.value == row.key && focusedItemIndex.intValue == index, AppRadius.medium,
                        )
                        return@itemsIndexed
                    }
                    // A collection's folder is drawn as the grid's folder card; OK opens the folder.
                    if (item is FolderItem) {
                        CollectionFolderCard(
                            item.folder, item.collectionId, item.folder.focusGifEnabled,
                            PosterCardStyle(expandedPosterWidth.dp, expandedPosterHeight.dp, AppRadius.medium, DefaultPosterCardStyle.focusedBorderWidth, DefaultPosterCardStyle.focusedScale),
                            { onNavigateToCatalog(item.collectionId, item.folder.id) }, null,
                            { onRowFocused(row.key); onItemIndexFocused(index); setFocusedRowIndex(rowIndex); onItemFocused(row.key, index) }, null, currentComposer as g1.n_2, 0,
                        )
                        return@itemsIndexed
                    }
                    Button(
                        onClick = {
                            if (item is MetaPreview) onNavigateToDetail(item.id, item.apiType, null)
                        },
                        onLongClick = {
                            if (item is MetaPreview) onItemOptions(item)
                        },
                        modifier = onFocus,
                    ) {
                        if (showCardTitles) Text(text = entry.heroContent?.title ?: entry.key)
                    }
                }
                if (row.key != HomeUiState.CONTINUE_WATCHING_ROW_KEY && !row.key.startsWith("collection_")) {
                    item { Button(onClick = { onSeeAll(row.key) }) { Text(stringResource(R.string.action_see_all)) } }
                }
            }
        }
    }
}
