/*
 * Shows a titled, horizontally scrolling TV row of Continue Watching cards for in-progress and
 * next-up items, plus a long-press dialog for each item. ContinueWatchingRow holds focus, dialog
 * and refocus state and composes one ContinueWatchingCard per item. Each card derives its labels,
 * artwork URL, blur flag and Coil ImageRequest from the item and card style, then passes them to
 * CardContent for layout. The artwork and air-date rules sit in plain helper functions with no
 * Compose state. Overloads that take Float sizes and untyped arguments wrap the sizes in Dp, cast
 * the rest and delegate to the typed versions.
 */
@file:JvmName("ContinueWatchingKt")

package app.ui4

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.transformations
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import components.ContinueWatchingHeaderIndicator
import components.CardDepthLocals.LocalCardDepthStyle
import app.ui.components.ContentDialog as ConfirmDialog
import app.profile.invoke
import dates.hasAired
import dates.parseAirDate
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Collections
import java.util.LinkedHashSet
import app.home3.ContentItem
import app.home3.InProgressItem
import app.home3.NextUpItem
import theme.appColors
import theme.appColors as appSecondaryColors
import theme.AppDimens
import app.design.tokens.AppSpacing
import theme.LocalAppColors
import theme.LocalAppSecondaryColors
import theme.LocalFocusStyle
import util.BlurTransformation
import util.formatAirDateLabel
import util.formatEpisodeTitle
import util.rememberLongPressHandler

/**
 * Shape of the status badge drawn in CardContent, rounded with the shared card radius token.
 */
val ContinueWatchingBadgeShape = RoundedCornerShape(AppSpacing.cardRadius)
/**
 * Badge fill for next-up items flagged as a new episode but not a new season.
 */
private val NewEpisodeColor = Color(0xFF1D4ED8)
/**
 * Badge fill for next-up items flagged as a new season; it wins over the new-episode color when
 * both flags are set.
 */
private val NewSeasonColor = Color(0xFFB45309)

/** Image URLs that are skipped when picking card artwork. */
private val excludedUrls = Collections.synchronizedSet(LinkedHashSet<String>())
val ContinueWatchingDefaultSpacing = 30.dp

/**
 * [ContinueWatchingCard] in its compiled form, as the Java row contents and its restart lambda call it: sizes in dp
 * as floats, the text style under any of its compiled-form type names.
 */
@Composable
fun ContinueWatchingCard(
    item: ContentItem, onClick: () -> Unit, onLongPress: () -> Unit, modifier: Modifier, cardWidth: Float,
    cardHeight: Float, blurUnwatchedEpisodes: Boolean, useEpisodeThumbnails: Boolean, style: ContinueWatchingCardStyle,
    isFocused: Boolean, cornerRadius: Float, textStyle: Any?, composer: g1.n_2?, changed: Int, changed1: Int, default: Int,
) = ContinueWatchingCard(
    item, onClick, onLongPress, modifier, Dp(cardWidth), Dp(cardHeight), blurUnwatchedEpisodes, useEpisodeThumbnails,
    style, isFocused, Dp(cornerRadius), textStyle as TextStyle?
)

/** Continue Watching card for an in-progress or next-up item. */
@Composable
fun ContinueWatchingCard(
    item: ContentItem,
    onClick: () -> Unit,
    onLongPress: () -> Unit,
    modifier: Modifier,
    cardWidth: Dp,
    cardHeight: Dp,
    blurUnwatchedEpisodes: Boolean,
    useEpisodeThumbnails: Boolean,
    style: ContinueWatchingCardStyle,
    isFocused: Boolean,
    cornerRadius: Dp,
    textStyle: TextStyle? = null
) {
    // POSTER and WIDE are the compact styles: they switch to short labels and to poster-first
    // artwork.
    val isPoster = style == ContinueWatchingCardStyle.POSTER
    val isWide = style == ContinueWatchingCardStyle.WIDE
    // False for POSTER whatever the setting, so posters never pick or blur an episode thumbnail.
    val useEpisodeThumbnail = showsBackdropLayout(style, useEpisodeThumbnails)
    val isCompactStyle = isPoster || isWide
    // Keyed on the radius so the same shape object is reused across recompositions until the
    // radius changes.
    val cardShape = remember(cornerRadius) { RoundedCornerShape(cornerRadius) }
    // Posters round all four corners of the image; other styles round only the top corners.
    val imageShape = remember(cornerRadius, isPoster) {
        if (isPoster) {
            RoundedCornerShape(cornerRadius)
        } else {
            RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
        }
    }
    // Set when a long press fires, so the click that follows the key release can be ignored by the
    // Card's onClick.
    val longPressTriggered = remember { mutableStateOf(false) }
    val depthStyle = LocalCardDepthStyle.current
    val longPressHandler = rememberLongPressHandler()
    // Set only for in-progress items, and nextUp below only for next-up items; the rest of the
    // card branches on which one is non-null.
    val progress = remember(item) { (item as? InProgressItem)?.progress }
    val nextUp = remember(item) { (item as? NextUpItem)?.info }
    val context = LocalContext.current
    // In-progress values take precedence; the label is built only when both season and episode are
    // known, otherwise the line is left empty.
    val seasonEpisodeLabel = remember(progress, nextUp, context) {
        val season = progress?.season ?: nextUp?.season
        val episode = progress?.episode ?: nextUp?.episode
        if (season != null && episode != null) {
            context.getString(R.string.season_episode_format, season, episode)
        } else {
            null
        }
    }
    val upcomingLabel = stringResource(R.string.cw_upcoming)
    val nextUpLabel = stringResource(R.string.cw_next_up)
    val nextUpShortLabel = stringResource(R.string.cw_next_up_short)
    val newEpisodeLabel = stringResource(R.string.cw_new_episode)
    val newEpisodeShortLabel = stringResource(R.string.cw_new_episode_short)
    val newSeasonLabel = stringResource(R.string.cw_new_season)
    val resumeLabel = stringResource(R.string.cw_resume)
    val percentWatchedLabel = stringResource(R.string.cw_percent_watched)
    val hoursMinLeftLabel = stringResource(R.string.cw_hours_min_left)
    val minLeftLabel = stringResource(R.string.cw_min_left)
    // Same condition as isCompactStyle; compact cards use the short wording, such as the short
    // next-up and new-episode strings.
    val useShortLabels = isPoster || isWide
    val nextUpText = if (useShortLabels) nextUpShortLabel else nextUpLabel
    val newEpisodeText = if (useShortLabels) newEpisodeShortLabel else newEpisodeLabel
    // Order of checks for next-up items: a new episode comes first (new-season label if also a new
    // season), then an unaired episode gets its airs label or the generic upcoming label, and an
    // aired episode gets the plain next-up text.
    val nextUpStatus = if (nextUp != null) {
        val airDateLabel = nextUp.airDateLabel
        val airDate = nextUp.airDate
        if (nextUp.isNewEpisode) {
            if (nextUp.isNewSeason) newSeasonLabel else newEpisodeText
        } else if (!nextUp.hasAired) {
            val airsLabel = if (useShortLabels) {
                // Compact cards get the relative wording (today, tomorrow, in N days); other
                // styles get the full formatted air date.
                formatShortAirsLabel(context, airDate, airDateLabel)
            } else {
                formatAirDateLabel(context, airDate, airDateLabel)
            }
            airsLabel ?: upcomingLabel
        } else {
            nextUpText
        }
    } else {
        null
    }
    // Only in-progress items have a progress label; it is recomputed only when position, duration
    // or percentage change.
    val progressLabel = if (progress == null) {
        null
    } else {
        remember(progress.position, progress.duration, progress.progressPercent) {
            formatProgressLabel(progress, resumeLabel, percentWatchedLabel, hoursMinLeftLabel, minLeftLabel)
        }
    }
    // Progress wins over next-up status; the final fallback to nextUpText guarantees a non-null
    // string for the badge and the line under the progress bar.
    val statusText = remember(progressLabel, nextUpStatus, nextUpText) {
        progressLabel ?: nextUpStatus ?: nextUpText
    }
    // 0 when there is no progress; the bar is then hidden by CardContent anyway.
    val progressFraction = remember(progress) { progress?.progressPercentage ?: 0f }
    // Primary artwork, chosen by pickImageUrl from the item, the thumbnail setting and whether the
    // style is compact.
    val imageUrl = remember(item, useEpisodeThumbnail, isCompactStyle) {
        pickImageUrl(item, useEpisodeThumbnail, isCompactStyle)
    }
    // Used only after the primary image fails: compact styles try poster then backdrop, others
    // backdrop then poster, each trimmed and skipping blanks.
    val fallbackImageUrl = remember(item, nextUp, progress, isCompactStyle) {
        if (isCompactStyle && nextUp != null) {
            firstNonBlank(nextUp.poster, nextUp.backdrop)
        } else if (isCompactStyle) {
            firstNonBlank(progress?.poster, progress?.backdrop)
        } else if (nextUp != null) {
            firstNonBlank(nextUp.backdrop, nextUp.poster)
        } else {
            firstNonBlank(progress?.backdrop, progress?.poster)
        }
    }
    // Flipped to true by CardContent's onImageError; while true the card shows fallbackImageUrl
    // instead of imageUrl.
    val useFallbackImage = remember { mutableStateOf(false) }
    // Resets the fallback flag whenever the primary URL changes, so a new item or style gets
    // another try at its preferred artwork.
    LaunchedEffect(imageUrl) {
        useFallbackImage.value = false
    }
    val displayedImageUrl = if (useFallbackImage.value) fallbackImageUrl else imageUrl
    // Empty string when neither the progress name nor the next-up title is available.
    val title = remember(progress, nextUp) { progress?.name ?: nextUp?.title ?: "" }
    val currentContext = LocalContext.current
    val airDateLabel = formatAirDateLabel(currentContext, nextUp?.airDate, nextUp?.airDateLabel)
    // In-progress items show only the formatted episode title; unaired next-up items fall back to
    // the air-date label when there is no episode title; aired next-up items show the episode
    // title or nothing.
    val subtitle = remember(progress, nextUp, currentContext, airDateLabel) {
        if (progress != null) {
            progress.episodeTitle?.let { formatEpisodeTitle(currentContext, it) }
        } else if (nextUp != null && !nextUp.hasAired) {
            nextUp.episodeTitle?.let { formatEpisodeTitle(currentContext, it) } ?: airDateLabel
        } else if (nextUp != null) {
            nextUp.episodeTitle?.let { formatEpisodeTitle(currentContext, it) }
        } else {
            null
        }
    }
    val density = LocalDensity.current
    // WIDE cards use an image two thirds as wide as the card is tall, for example 150dp tall gives
    // a 100dp image; all other styles span the full card width.
    val imageWidth = if (style == ContinueWatchingCardStyle.WIDE) cardHeight * 0.6666667f else cardWidth
    val requestWidth = remember(imageWidth, density) {
        // Converts to pixels for the Coil size request; coerceAtLeast(1) keeps a zero or negative
        // dp from producing a 0px request. At density 2, 100dp becomes 200px.
        with(density) { imageWidth.roundToPx() }.coerceAtLeast(1)
    }
    val requestHeight = remember(cardHeight, density) {
        with(density) { cardHeight.roundToPx() }.coerceAtLeast(1)
    }
    // True only when blurring is enabled, thumbnails are in use and the chosen artwork is the
    // thumbnail of an episode not yet completed.
    val blurImage = hasDuplicateSubtitle(item, blurUnwatchedEpisodes, useEpisodeThumbnail, isCompactStyle)
    val baseTitleStyle = MaterialTheme.typography.titleSmall
    // A caller-supplied style applies only to posters; posters without one shrink the theme style,
    // for example 14sp becomes 11.9sp with a 13.09sp line height.
    val titleStyle = remember(baseTitleStyle, isPoster, textStyle) {
        if (isPoster && textStyle != null) {
            textStyle
        } else if (isPoster) {
            val fontSize = baseTitleStyle.fontSize * 0.85f
            baseTitleStyle.copy(fontSize = fontSize, lineHeight = fontSize * 1.1f)
        } else {
            baseTitleStyle
        }
    }
    val marqueeActive = remember { mutableStateOf(false) }
    // Follows the isFocused flag passed in by the row, updated after composition; the effect also
    // restarts when the title changes.
    LaunchedEffect(isFocused, title) {
        marqueeActive.value = isFocused
    }
    // Rebuilt when the shown URL, pixel size or blur flag changes, which covers the switch to the
    // fallback URL.
    val imageRequest = remember(displayedImageUrl, requestWidth, requestHeight, blurImage) {
        val builder = ImageRequest.Builder(currentContext)
            .data(displayedImageUrl)
            .crossfade(true)
            .memoryCacheKey(buildCacheKey(displayedImageUrl, requestWidth, requestHeight, blurImage))
            .size(requestWidth, requestHeight)
        if (blurImage) {
            // Blur is baked into the decoded bitmap here; CardContent also applies a blur modifier
            // when drawing.
            builder.transformations(BlurTransformation())
        }
        val customPosterUrl = when (item) {
            is InProgressItem -> item.customPosterUrl
            is NextUpItem -> item.customPosterUrl
        }
        // A custom poster URL that differs from the shown URL is added as a cache key extra, so
        // the same URL with and without a custom poster maps to different cache entries.
        if (customPosterUrl != null && customPosterUrl.isNotBlank() && customPosterUrl != displayedImageUrl) {
            builder.memoryCacheKeyExtras(mapOf("custom_poster_fallback_url" to customPosterUrl))
        }
        builder.build()
    }
    val primary = LocalAppColors.current.primary
    // New season takes precedence over new episode; everything else uses the theme's primary color
    // at 80% alpha.
    val badgeColor = remember(primary, nextUp) {
        when {
            nextUp != null && nextUp.isNewSeason -> NewSeasonColor
            nextUp != null && nextUp.isNewEpisode -> NewEpisodeColor
            else -> primary.copy(alpha = 0.8f)
        }
    }
    val cardBackground = LocalAppColors.current.cardBackground
    // Keyed on the card background color so the same painter is shared by the placeholder, error
    // and fallback slots.
    val placeholderPainter = remember(cardBackground) { ColorPainter(cardBackground) }
    val cardModifier = modifier
        .width(cardWidth)
        .onPreviewKeyEvent { event ->
            longPressHandler.onKeyEvent(event) {
                // Must be set before onLongPress runs, because the key release that ends the press
                // still produces a click.
                longPressTriggered.value = true
                onLongPress()
            }
        }

    Card(
        onClick = {
            // A click that ends a long press is swallowed
            if (longPressTriggered.value) {
                // Resets the flag so only the one click tied to the long press is swallowed; the
                // next click goes through.
                longPressTriggered.value = false
            } else {
                onClick()
            }
        },
        modifier = cardModifier,
        shape = CardDefaults.shape(shape = cardShape),
        colors = CardDefaults.colors(
            containerColor = Color.Transparent,
            focusedContainerColor = Color.Transparent
        ),
        scale = CardDefaults.scale(focusedScale = 1.0f),
        border = if (isPoster) {
            CardDefaults.border(focusedBorder = Border.None)
        } else {
            CardDefaults.border(
                focusedBorder = Border(
                    border = LocalFocusStyle.current.borderStroke(AppDimens.itemGap),
                    shape = cardShape
                )
            )
        }
    ) {
        // showStatusBadge is true only for next-up items, and showProgress only for in-progress
        // items, so each card shows either the top badge or the progress bar with its text.
        CardContent(
            imageRequest = imageRequest,
            imageUrl = displayedImageUrl,
            blurImage = blurImage,
            placeholder = placeholderPainter,
            imageWidth = imageWidth,
            cardHeight = cardHeight,
            shape = cardShape,
            depthStyle = depthStyle,
            title = title,
            titleStyle = titleStyle,
            marqueeActive = marqueeActive.value,
            seasonEpisodeLabel = seasonEpisodeLabel,
            subtitle = subtitle,
            statusText = statusText,
            badgeColor = badgeColor,
            showStatusBadge = progress == null,
            showCornerIndicator = nextUp != null && nextUp.isNewEpisode,
            progress = progressFraction,
            showProgress = progress != null,
            onImageError = { useFallbackImage.value = true }
        )
    }
}

/** Season/episode label, scrolling title and single-line subtitle. */
@Composable
fun SectionHeader(
    label: String?,
    title: String,
    textStyle: TextStyle,
    isFocused: Boolean,
    subtitle: String?
) {
    // The label line is left out entirely when null rather than drawn empty.
    if (label != null) {
        Text(
            text = label,
            color = LocalAppColors.current.textPrimary,
            style = MaterialTheme.typography.labelMedium
        )
    }

    // Title is passed together with the focus flag and the primary text color; the subtitle below
    // is limited to one ellipsized line.
    BadgeComposable(title, isFocused, textStyle, color = LocalAppColors.current.textPrimary)

    if (subtitle != null) {
        Text(
            text = subtitle,
            color = LocalAppSecondaryColors.current.textSecondary,
            style = MaterialTheme.typography.bodySmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Confirmation dialog opened by a long press on a card, titled with the item's name, whose actions
 * are supplied by ContinueWatchingDialogActions.
 */
@Composable
fun RemoveDialog(
    item: ContentItem,
    onDismiss: () -> Unit,
    onRemove: () -> Unit,
    onDetails: () -> Unit,
    onAction: () -> Unit,
    isActionEnabled: Boolean,
    onClick: () -> Unit
) {
    // The watched flag is read from LocalWatchState and passed to the action row.
    val isWatched = isItemWatched(LocalWatchState.current, item)
    val itemTitle = when (item) {
        is InProgressItem -> item.progress.name
        is NextUpItem -> item.info.title
    }

    // Handed to the action row; the one-time effect keyed on Unit requests focus once, when the
    // dialog first enters composition, so the remote's focus lands inside the dialog.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    ConfirmDialog(onDismiss, itemTitle, stringResource(R.string.cw_dialog_subtitle)) {
        ContinueWatchingDialogActions(
            item = item,
            isWatched = isWatched,
            isActionEnabled = isActionEnabled,
            focusRequester = focusRequester,
            onDetails = onDetails,
            onAction = onAction,
            onClick = onClick,
            onRemove = onRemove
        )
    }
}

/** Continue Watching row of cards. */
/** [ContinueWatchingRow] in its compiled form, as its restart lambda ([ContinueWatchingListLambda]) calls it. */
/** Its compiled-form callers pass untyped lists and callbacks, and a null modifier for the default one; their focus callback takes the card's index. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ContinueWatchingRow(
    items: List<*>, onItemClick: Function1<*, *>, onItemDetails: Function1<*, *>,
    onRemoveItem: Function1<*, *>, onItemAction: Function1<*, *>, isActionEnabled: Boolean,
    onItemSecondaryClick: Function1<*, *>, modifier: Modifier?, title: String?, focusIndex: Int,
    onItemFocused: Function1<*, *>, blurUnwatchedEpisodes: Boolean, useEpisodeThumbnails: Boolean,
    focusRequesters: Map<*, *>, focusRequester: FocusRequester, listState: app.lazylayout.f0_2,
    focusedIndex: g1.p1_2, cardWidth: Float, cardHeight: Float, cardStyle: ContinueWatchingCardStyle, cornerRadius: Float,
    textStyle: Any?, composer: g1.n_2?, changed: Int, default: Int,
) = ContinueWatchingRow(
    items as List<ContentItem>, onItemClick as (ContentItem) -> Unit, onItemDetails as (ContentItem) -> Unit,
    onRemoveItem as (ContentItem) -> Unit, onItemAction as (ContentItem) -> Unit, isActionEnabled,
    onItemSecondaryClick as (ContentItem) -> Unit, modifier ?: Modifier, title, focusIndex,
    { item -> (onItemFocused as (Int) -> Unit)(items.indexOf(item)) }, blurUnwatchedEpisodes, useEpisodeThumbnails,
    focusRequesters as Map<Int, FocusRequester>, focusRequester,
    listState as LazyListState, focusedIndex, Dp(cardWidth), Dp(cardHeight), cardStyle, Dp(cornerRadius), textStyle as TextStyle?
)

/**
 * Draws the header and the lazy row, tracks which card is focused, opens RemoveDialog on long
 * press and restores focus to the same position after a removal shrinks the list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContinueWatchingRow(
    items: List<ContentItem>,
    onItemClick: (ContentItem) -> Unit,
    onItemDetails: (ContentItem) -> Unit,
    onRemoveItem: (ContentItem) -> Unit,
    onItemAction: (ContentItem) -> Unit,
    isActionEnabled: Boolean,
    onItemSecondaryClick: (ContentItem) -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    focusIndex: Int = -1,
    onItemFocused: (ContentItem) -> Unit,
    blurUnwatchedEpisodes: Boolean,
    useEpisodeThumbnails: Boolean,
    focusRequesters: Map<Int, FocusRequester>,
    focusRequester: FocusRequester,
    listState: LazyListState,
    focusedIndex: MutableIntState,
    cardWidth: Dp,
    cardHeight: Dp,
    cardStyle: ContinueWatchingCardStyle,
    cornerRadius: Dp,
    textStyle: TextStyle?
) {
    // An empty list draws nothing: no header, no dialog, and none of the focus effects below are
    // started.
    if (items.isEmpty()) return

    // Index most recently asked to take focus, either from focusIndex or from the post-removal
    // restore.
    val pendingFocusIndex = remember { mutableIntStateOf(-1) }
    // Set by the dialog's remove action, read by the restore effect at the end, then cleared; null
    // means no restore is pending.
    val restoreFocusIndex = remember { mutableStateOf<Int?>(null) }
    // List size captured at removal time, so the restore waits until the list has actually shrunk.
    val restoreFromSize = remember { mutableIntStateOf(-1) }
    val dialogItem = remember { mutableStateOf<ContentItem?>(null) }
    // Runs when focusIndex changes; out-of-range values such as the default -1 are ignored, and an
    // index with no registered requester records the index but requests nothing.
    LaunchedEffect(focusIndex) {
        if (focusIndex in items.indices) {
            pendingFocusIndex.intValue = focusIndex
            focusRequesters[focusIndex]?.requestFocus()
        }
    }

    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppDimens.screenHorizontalPadding,
                    end = AppDimens.screenHorizontalPadding,
                    bottom = AppDimens.sectionBottomPadding
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title ?: stringResource(R.string.continue_watching),
                    color = LocalAppColors.current.textPrimary,
                    style = MaterialTheme.typography.headlineMedium
                )
                // Header indicator drawn next to the section title.
                ContinueWatchingHeaderIndicator(null)
            }
        }

        val density = LocalDensity.current
        val parentSpec = LocalBringIntoViewSpec.current
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        // Rebuilt when density, the inherited spec or layout direction changes; the start offset
        // is the screen padding in pixels, so 48dp at density 2 would give 96px.
        val bringIntoViewSpec = remember(density, parentSpec, isRtl) {
            val startOffsetPx = with(density) { AppDimens.screenHorizontalPadding.roundToPx() }
            ContinueWatchingBringIntoViewSpec(parentSpec, isRtl, startOffsetPx)
        }
        // Only the LazyRow below sees this spec, so cards brought into view by focus are scrolled
        // using the row-specific rules.
        CompositionLocalProvider(LocalBringIntoViewSpec provides bringIntoViewSpec) {
            LazyRow(
                state = listState,
                modifier = Modifier.focusRequester(focusRequester),
                contentPadding = PaddingValues(horizontal = AppDimens.screenHorizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.itemGap)
            ) {
                // A card without an entry in focusRequesters still works but cannot be focused
                // programmatically by focusIndex or by the restore effect.
                itemsIndexed(items) { index, item ->
                    val itemFocusRequester = focusRequesters[index]
                    ContinueWatchingCard(
                        item = item,
                        onClick = { onItemClick(item) },
                        onLongPress = { dialogItem.value = item },
                        modifier = Modifier
                            .then(if (itemFocusRequester != null) Modifier.focusRequester(itemFocusRequester) else Modifier)
                            .onFocusChanged {
                                // Only gaining focus is recorded; losing focus leaves focusedIndex
                                // unchanged, so the last focused card stays marked until another
                                // takes focus.
                                if (it.isFocused) {
                                    focusedIndex.intValue = index
                                    onItemFocused(item)
                                }
                            },
                        cardWidth = cardWidth,
                        cardHeight = cardHeight,
                        blurUnwatchedEpisodes = blurUnwatchedEpisodes,
                        useEpisodeThumbnails = useEpisodeThumbnails,
                        style = cardStyle,
                        isFocused = focusedIndex.intValue == index,
                        cornerRadius = cornerRadius,
                        textStyle = textStyle
                    )
                }
            }
        }
    }

    // A non-null dialogItem means the dialog is open; each action closes it by setting dialogItem
    // to null before running the callback.
    val selectedItem = dialogItem.value
    if (selectedItem != null) {
        // Removal stores the item's index, or the current focused index when the item is no longer
        // in the list, plus the current size. Removing index 3 from 5 items stores 3 and 5, so
        // focus later moves to the card that slid into index 3.
        RemoveDialog(
            item = selectedItem,
            onDismiss = { dialogItem.value = null },
            onRemove = {
                restoreFocusIndex.value = items.indexOf(selectedItem).takeIf { it >= 0 } ?: focusedIndex.intValue
                restoreFromSize.intValue = items.size
                dialogItem.value = null
                onRemoveItem(selectedItem)
            },
            onDetails = {
                dialogItem.value = null
                onItemDetails(selectedItem)
            },
            onAction = {
                dialogItem.value = null
                onItemAction(selectedItem)
            },
            isActionEnabled = isActionEnabled,
            onClick = {
                dialogItem.value = null
                onItemSecondaryClick(selectedItem)
            }
        )
    }

    // Keyed on list size and the pending index: it does nothing until the size differs from
    // restoreFromSize, then focuses the stored index once and clears it. If that index has no
    // requester, for example after removing the last card, no request is made.
    LaunchedEffect(items.size, restoreFocusIndex.value) {
        val index = restoreFocusIndex.value ?: return@LaunchedEffect
        if (items.size == restoreFromSize.intValue) return@LaunchedEffect
        pendingFocusIndex.intValue = index
        focusRequesters[index]?.requestFocus()
        restoreFocusIndex.value = null
    }
}

/** [CardContent] in its compiled form, as its restart lambda ([CardDepthContentLambda]) calls it: sizes in dp as floats. */
@Composable
fun CardContent(
    imageRequest: ImageRequest, imageUrl: String?, blurImage: Boolean, placeholder: i2.a_2, imageWidth: Float,
    cardHeight: Float, shape: l0.f_2, depthStyle: CardDepthStyle, title: String, titleStyle: app.text.t0_2,
    marqueeActive: Boolean, seasonEpisodeLabel: String?, subtitle: String?, statusText: String, badgeColor: Long,
    showStatusBadge: Boolean, showCornerIndicator: Boolean, progress: Float, showProgress: Boolean,
    onImageError: () -> Unit, composer: g1.n_2?, changed: Int,
) = CardContent(
    imageRequest, imageUrl, blurImage, placeholder as Painter, Dp(imageWidth), Dp(cardHeight), shape as RoundedCornerShape,
    depthStyle, title, titleStyle as TextStyle, marqueeActive, seasonEpisodeLabel, subtitle, statusText, Color(badgeColor),
    showStatusBadge, showCornerIndicator, progress, showProgress, onImageError
)

/** Card body: artwork on the start side, texts, status badge and progress bar on the end side. */
@Composable
fun CardContent(
    imageRequest: ImageRequest,
    imageUrl: String?,
    blurImage: Boolean,
    placeholder: Painter,
    imageWidth: Dp,
    cardHeight: Dp,
    shape: RoundedCornerShape,
    depthStyle: CardDepthStyle,
    title: String,
    titleStyle: TextStyle,
    marqueeActive: Boolean,
    seasonEpisodeLabel: String?,
    subtitle: String?,
    statusText: String,
    badgeColor: Color,
    showStatusBadge: Boolean,
    showCornerIndicator: Boolean,
    progress: Float,
    showProgress: Boolean,
    onImageError: () -> Unit
) {
    // Modifier order: the depth effect is applied, then the row is clipped to the card shape and
    // the background is filled inside that clip.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
            .cardDepth(shape, CardDepthSurface.CONTINUE_WATCHING, depthStyle, 0f)
            .clip(shape)
            .background(appColors().cardBackground, RectangleShape)
    ) {
        // Fixed-width artwork column; its width is imageWidth from the card, which is narrower
        // than the card only for WIDE.
        Box(
            modifier = Modifier
                .width(imageWidth)
                .fillMaxHeight()
        ) {
            // A null or blank URL skips the image request and shows the placeholder composable
            // instead.
            if (imageUrl != null && imageUrl.isNotBlank()) {
                AsyncImage(
                    model = imageRequest,
                    contentDescription = title,
                    modifier = Modifier
                        .fillMaxSize()
                        .then(if (blurImage) Modifier.blur(12.dp) else Modifier),
                    placeholder = placeholder,
                    error = placeholder,
                    fallback = placeholder,
                    onError = { brokenImageUrls.add(imageUrl); onImageError() },
                    contentScale = ContentScale.Crop
                )
            } else {
                ContinueWatchingImagePlaceholder(null)
            }
            if (showCornerIndicator) {
                // Drawn over the artwork's top-start corner only for next-up items flagged as a
                // new episode.
                ContinueWatchingCornerIndicator(Modifier.align(Alignment.TopStart))
            }
        }
        // Text column fills the rest of the width; weight(1f) on the inner column pushes the
        // progress block to the bottom.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .padding(
                    horizontal = AppDimens.contentPaddingHorizontal,
                    vertical = AppDimens.contentPaddingVertical
                ),
            verticalArrangement = Arrangement.spacedBy(AppDimens.itemGap)
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppDimens.itemGap)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title takes the remaining width so the status badge keeps its own size
                    // at the end of the line.
                    Box(modifier = Modifier.weight(1f)) {
                        BadgeComposable(title, marqueeActive, titleStyle, color = appColors().textPrimary)
                    }
                    // Status badge shown only when the caller asks for it; the card shows it for
                    // next-up items, which have no progress bar.
                    if (showStatusBadge) {
                        Box(
                            modifier = Modifier
                                .padding(start = AppDimens.badgeInset)
                                .clip(ContinueWatchingBadgeShape)
                                .background(badgeColor, RectangleShape)
                                .padding(
                                    horizontal = AppDimens.contentPaddingVertical,
                                    vertical = AppDimens.itemGap
                                )
                        ) {
                            Text(
                                text = statusText,
                                color = appColors().textPrimary,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
                // Empty string with minLines 1 keeps this line's height when there is no
                // season/episode label, so texts stay aligned between cards.
                Text(
                    text = seasonEpisodeLabel ?: "",
                    color = appSecondaryColors().textSecondary,
                    style = MaterialTheme.typography.labelMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    minLines = 1
                )
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Empty string when there is no subtitle, so the slot is kept in the layout.
                    BadgeComposable(
                        subtitle ?: "",
                        marqueeActive,
                        MaterialTheme.typography.bodySmall,
                        color = appSecondaryColors().textSecondary
                    )
                }
            }
            // Kept in the layout while hidden so the card height stays the same
            Column(
                modifier = Modifier
                    .padding(top = AppDimens.itemGap)
                    .alpha(if (showProgress) 1.0f else 0.0f),
                verticalArrangement = Arrangement.spacedBy(AppDimens.itemGap)
            ) {
                // Track of 3dp height with a translucent white fill; the inner bar fills the given
                // fraction of its width, so 0.25 covers a quarter.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(1.5.dp))
                        .height(3.dp)
                        .background(Color.White.copy(alpha = 0.3f), RectangleShape)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress)
                            .clip(RoundedCornerShape(1.5.dp))
                            .height(3.dp)
                            .background(appColors().accent, RectangleShape)
                    )
                }
                // Same status text as the badge; visible only when the progress block is shown, so
                // each card shows it once.
                Text(
                    text = statusText,
                    color = appSecondaryColors().textSecondary,
                    style = MaterialTheme.typography.labelSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/** Short "airs ..." label for upcoming episodes in compact card styles. */
private fun formatShortAirsLabel(context: Context, airDate: String?, airDateLabel: String?): String? {
    // Without a raw date, only the preformatted label can be used, wrapped in the short airs
    // format; with neither, no label is returned.
    if (airDate == null || airDate.isBlank()) {
        return if (airDateLabel != null) context.getString(R.string.cw_airs_date_short, airDateLabel) else null
    }
    // hasAired may be null; only a definite true ends here, an unknown result falls through to
    // date parsing.
    if (hasAired(airDate) == true) return null
    val date = parseAirDate(airDate) ?: return null
    // Whole days from today in the device's time zone to the air date; past dates give a negative
    // count and no label.
    val days = ChronoUnit.DAYS.between(LocalDate.now(ZoneId.systemDefault()), date)
    if (days < 0L) return null
    return when {
        // 0 days gives today, 1 gives tomorrow, 2 to 7 use the plural string with the count (3
        // days gives the quantity 3 form), and anything later uses the date label or returns null.
        days == 0L -> context.getString(R.string.cw_airs_today_short)
        days == 1L -> context.getString(R.string.cw_airs_tomorrow_short)
        days in 2L..7L -> context.resources.getQuantityString(
            R.plurals.cw_airs_in_days_short,
            days.toInt(),
            days.toInt()
        )
        airDateLabel != null -> context.getString(R.string.cw_airs_date_short, airDateLabel)
        else -> null
    }
}

/** Memory cache key for an image of the given size, optionally blurred. */
fun buildCacheKey(rawUrl: String?, width: Int, height: Int, blurred: Boolean): String {
    // For example, URL u at 200x300 blurred gives u_200x300_blurtrue; a null URL becomes the text
    // null in the key.
    return "${rawUrl}_${width}x${height}_blur$blurred"
}

/** Pick best image for continue watching card. */
fun pickImageUrl(item: ContentItem, useEpisodeThumbnail: Boolean, isCompact: Boolean): String? {
    // The item-level image URL, used first by the non-compact branches below.
    val imageUrl = when (item) {
        is InProgressItem -> item.imageUrl
        is NextUpItem -> item.imageUrl
    }
    val progress = (item as? InProgressItem)?.progress
    val nextUp = (item as? NextUpItem)?.info

    // Compact styles never use the item-level image URL; thumbnail comes first only when
    // thumbnails are on. Next-up values take precedence over in-progress values for each field.
    if (isCompact) {
        // Compact styles prefer the poster over the backdrop
        val poster = nextUp?.poster ?: progress?.poster
        val backdrop = nextUp?.backdrop ?: progress?.backdrop
        val thumbnail = nextUp?.thumbnailUrl ?: (item as? InProgressItem)?.thumbnailUrl
        return if (useEpisodeThumbnail) {
            firstUsableImage(thumbnail, poster, backdrop)
        } else {
            firstUsableImage(poster, backdrop)
        }
    }

    // Unaired next-up episodes put the item image first and consider the thumbnail last, and only
    // when thumbnails are enabled.
    if (nextUp != null && !nextUp.hasAired) {
        return firstUsableUrl(
            imageUrl,
            nextUp.backdrop,
            nextUp.poster,
            if (useEpisodeThumbnail) nextUp.thumbnailUrl else null
        )
    }
    // Aired next-up episodes with thumbnails enabled put the thumbnail ahead of everything else.
    if (nextUp != null && useEpisodeThumbnail) {
        return firstUsableUrl(nextUp.thumbnailUrl, imageUrl, nextUp.backdrop, nextUp.poster)
    }
    if (nextUp != null) {
        return firstUsableUrl(imageUrl, nextUp.backdrop, nextUp.poster)
    }
    // In-progress items fall back to the item image, then backdrop, then poster, after the
    // thumbnail when thumbnails are enabled.
    if (useEpisodeThumbnail) {
        return firstUsableUrl(
            (item as? InProgressItem)?.thumbnailUrl,
            imageUrl,
            progress?.backdrop,
            progress?.poster
        )
    }
    return firstUsableUrl(imageUrl, progress?.backdrop, progress?.poster)
}

/** First non-blank, non-excluded URL, trimmed. */
fun firstUsableUrl(vararg candidates: String?): String? =
    candidates.firstOrNull { it != null && it.isNotBlank() && it !in excludedUrls }?.trim()

/** First non-blank, non-excluded URL, trimmed. */
fun firstUsableImage(vararg candidates: String?): String? =
    candidates.firstOrNull { it != null && it.isNotBlank() && it !in excludedUrls }?.trim()

/** Whether the picked artwork is the episode thumbnail of an unfinished episode, which gets blurred. */
fun hasDuplicateSubtitle(
    item: ContentItem,
    blurEnabled: Boolean,
    useEpisodeThumbnail: Boolean,
    isCompact: Boolean
): Boolean {
    // Either setting switched off means no blur.
    if (!blurEnabled || !useEpisodeThumbnail) return false
    // Completed in-progress episodes are never blurred.
    if (item is InProgressItem && item.progress.isCompleted()) return false
    // A missing or blank thumbnail means the artwork cannot be the thumbnail, so no blur.
    val thumbnail = when (item) {
        is InProgressItem -> item.thumbnailUrl
        is NextUpItem -> item.info.thumbnailUrl
    }?.trim()?.takeIf { it.isNotBlank() } ?: return false
    // Blur applies only when the picked URL, trimmed, equals the trimmed thumbnail; a poster or
    // backdrop chosen instead stays sharp.
    return pickImageUrl(item, useEpisodeThumbnail, isCompact)?.trim() == thumbnail
}

/** Episode thumbnails are used for every card style except posters. */
fun showsBackdropLayout(cardStyle: ContinueWatchingCardStyle, useEpisodeThumbnails: Boolean): Boolean {
    // For example WIDE with thumbnails on gives true; POSTER gives false whatever the setting.
    return useEpisodeThumbnails && cardStyle != ContinueWatchingCardStyle.POSTER
}

/** First non-blank string from candidates. */
fun firstNonBlank(vararg candidates: String?): String? = candidates.firstNotNullOfOrNull { it?.trim()?.takeIf(String::isNotBlank) }

/** [RemoveDialog] in compiled form, as its restart lambda (app.player.DeferredScreenContent kind 2) calls it. */
fun RemoveDialog(
    item: ContentItem, onDismiss: Function0<*>, onRemove: Function0<*>, onDetails: Function0<*>, onAction: Function0<*>,
    isActionEnabled: Boolean, onClick: Function0<*>, composer: g1.n_2, changed: Int,
) {
    // Wraps each untyped callback in a typed lambda and runs the typed RemoveDialog through
    // invokeComposable with the given composer and change flags.
    androidx.compose.runtime.internal.invokeComposable({
        RemoveDialog(item, { onDismiss.invoke() }, { onRemove.invoke() }, { onDetails.invoke() }, { onAction.invoke() }, isActionEnabled) { onClick.invoke() }
    }, composer, changed)
}
