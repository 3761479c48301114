/*
 * Draws a continue-watching card inside a column in one of two layouts. With the expanded flag
 * set, it hands everything to CardContent, turning the nullable progress into a pair of booleans
 * and the indicator state into a flag. Otherwise it builds the card itself: an image box with an
 * optional bottom scrim, corner indicator, badge and progress bar, and an optional title row under
 * the image. On the compact path a successful image load writes "$itemKey:$imageUrl" into the
 * shared loadedImageKey state, and the expanded path passes CardContent a callback that writes the
 * same value. Focus is only read here, never written.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.AppSpacing
import app.design.tokens.LocalAppColors
import app.design.tokens.LocalCardBorders
import app.design.tokens.LocalExtendedColors
import app.state.CardIndicatorState
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.WatchProgress

@Composable
fun ColumnScope.ContinueWatchingCardContent(
    useExpandedLayout: Boolean,
    imageRequest: ImageRequest,
    imageUrl: String?,
    useLandscapeImage: Boolean,
    placeholder: ColorPainter,
    cardWidth: Dp,
    imageHeight: Dp,
    cardShape: RoundedCornerShape,
    cardDepthStyle: CardDepthStyle,
    title: String,
    titleStyle: TextStyle,
    subtitle: String?,
    supportingText: String?,
    badgeText: String,
    badgeColor: Color,
    progress: WatchProgress?,
    indicatorState: CardIndicatorState,
    progressFraction: Float,
    itemKey: String,
    showInfoBelowImage: Boolean,
    isFocused: MutableState<Boolean>,
    loadedImageKey: MutableState<String?>,
    imageShape: RoundedCornerShape,
    showFocusBorder: Boolean,
    subtitleStyle: TextStyle?,
    scrimColor: Color,
    useProgressPill: Boolean
) {
    if (useExpandedLayout) {
        // Keyed on imageUrl and itemKey so the callback is rebuilt when either changes. A kept
        // callback would still write the old pair. With itemKey "a" and a null URL, the written
        // value is "a:null", because a string template prints null as text.
        val onImageLoaded = remember(imageUrl, itemKey) {
            { loadedImageKey.value = "$itemKey:$imageUrl" }
        }
        // Reading isFocused.value here makes this composable recompose on focus changes. The two
        // progress flags are always opposites, derived from whether progress is null.
        CardContent(
            imageRequest,
            imageUrl,
            useLandscapeImage,
            placeholder,
            cardWidth,
            imageHeight,
            cardShape,
            cardDepthStyle,
            title,
            titleStyle,
            isFocused.value,
            subtitle,
            supportingText,
            badgeText,
            badgeColor,
            progress == null,
            indicatorState.isActive(),
            progressFraction,
            progress != null,
            onImageLoaded
        )
    } else {
        // The depth effect sits on the whole card unless the info row is shown below the image
        val columnModifier = if (showInfoBelowImage) {
            Modifier
        } else {
            // When the info row is overlaid, the depth treatment wraps the whole column. The image
            // box below then adds none of its own, so the effect is never applied twice.
            Modifier.cardDepth(cardShape, CardDepthSurface.CONTINUE_WATCHING, cardDepthStyle, 0f)
        }
        Column(modifier = columnModifier) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight)
                    .then(
                        if (showInfoBelowImage) {
                            // With the info row below, the depth treatment covers only the image
                            // box. The title row sits outside it.
                            Modifier.cardDepth(imageShape, CardDepthSurface.CONTINUE_WATCHING, cardDepthStyle, 0f)
                        } else {
                            Modifier
                        }
                    )
                    .clip(imageShape)
                    .then(
                        if (showInfoBelowImage && showFocusBorder) {
                            // The border is drawn only when the info row is below the image and
                            // the caller asks for a focus border. In the overlaid layout no border
                            // is added here at all.
                            Modifier.border(LocalCardBorders.current.stroke(AppSpacing.small, 1f), imageShape)
                        } else {
                            Modifier
                        }
                    )
            ) {
                // A null or blank URL skips the image request entirely and shows the placeholder
                // composable instead.
                if (!imageUrl.isNullOrBlank()) {
                    // The offscreen compositing layer renders the image and the scrim drawn after
                    // it into one buffer before the clip. The same color painter serves as
                    // placeholder, error and fallback, so a loading, failed or null image all look
                    // alike. Only a successful load records the loaded key.
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = title,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                            .clip(imageShape)
                            .drawWithContent {
                                drawContent()
                                if (!showInfoBelowImage) {
                                    // The gradient runs over the full image, from transparent at
                                    // the top to scrimColor at the bottom. This darkens the area
                                    // where the overlaid title sits, and it is skipped when the
                                    // text is below the image.
                                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, scrimColor)))
                                }
                            },
                        placeholder = placeholder,
                        error = placeholder,
                        fallback = placeholder,
                        onSuccess = remember(imageUrl, itemKey) {
                            { _: AsyncImagePainter.State.Success -> loadedImageKey.value = "$itemKey:$imageUrl" }
                        },
                        contentScale = ContentScale.Crop
                    )
                } else {
                    ContinueWatchingImagePlaceholder(null)
                }

                if (indicatorState.isActive()) {
                    ContinueWatchingCornerIndicator(Modifier.align(Alignment.TopStart))
                }

                // Title and subtitle overlaid on the image
                if (!showInfoBelowImage) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(AppSpacing.extraLarge)
                    ) {
                        // The focus value is passed through so the overlaid header can style
                        // itself for the focused card.
                        SectionHeader(subtitle, title, titleStyle, isFocused.value, supportingText)
                    }
                }

                // The badge is hidden when the progress is shown as a pill
                if (!useProgressPill || progress == null) {
                    // The badge shows in every case except pill mode with progress present. For
                    // example, pill mode with a null progress still shows the badge.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(AppSpacing.large)
                            .clip(ContinueWatchingBadgeShape)
                            .background(badgeColor)
                            .padding(horizontal = AppSpacing.large, vertical = AppSpacing.medium)
                    ) {
                        Text(
                            text = badgeText,
                            color = LocalAppColors.current.textPrimary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }

                // In pill mode the bar gets more vertical padding and sits on a rounded,
                // semi-opaque background strip. Otherwise it is drawn bare along the bottom edge.
                if (progress != null) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(
                                horizontal = 10.dp,
                                vertical = if (useProgressPill) AppSpacing.large else AppSpacing.medium
                            )
                            .fillMaxWidth()
                            .then(
                                if (useProgressPill) {
                                    // A 999.dp corner radius is larger than half the strip's
                                    // height, and Compose clamps it, so both ends come out fully
                                    // round.
                                    Modifier
                                        .clip(RoundedCornerShape(999.dp))
                                        .background(LocalAppColors.current.background.copy(alpha = 0.7f))
                                        .padding(AppSpacing.small)
                                } else {
                                    Modifier
                                }
                            )
                    ) {
                        // Progress track with the filled part on top
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(1.5.dp))
                                .height(3.dp)
                                .background(Color.DarkGray.copy(alpha = 0.3f))
                        ) {
                            // The filled part takes progressFraction of the track's width, so 0.25
                            // fills a quarter. Both boxes share the same 1.5.dp radius and 3.dp
                            // height, so the fill lines up exactly with the track.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(progressFraction)
                                    .clip(RoundedCornerShape(1.5.dp))
                                    .height(3.dp)
                                    .background(LocalAppColors.current.accent)
                            )
                        }
                    }
                }
            }

            // Title row below the image
            if (showInfoBelowImage) {
                // A fixed row height keeps one- and two-line titles taking the same space. It is
                // 46.dp when a subtitle style is given and InfoRowHeight otherwise.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = AppSpacing.medium, top = AppSpacing.small, end = AppSpacing.medium)
                        .height(if (subtitleStyle != null) 46.dp else InfoRowHeight),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // A weighted child in a Row is measured after the unweighted subtitle. The
                    // subtitle keeps its one line at the end, and the title wraps into whatever
                    // width is left, ellipsizing after two lines.
                    Box(modifier = Modifier.weight(1f)) {
                        Text(
                            text = title,
                            color = LocalAppColors.current.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = titleStyle
                        )
                    }
                    // Without a subtitle, the title box takes the full row width.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            modifier = Modifier.padding(start = AppSpacing.medium),
                            color = LocalExtendedColors.current.textSecondary,
                            maxLines = 1,
                            style = if (subtitleStyle != null) {
                                subtitleStyle
                            } else {
                                // When no subtitle style is given, the subtitle falls back to the
                                // theme's small label style.
                                MaterialTheme.typography.labelSmall
                            }
                        )
                    }
                }
            }
        }
    }
}
