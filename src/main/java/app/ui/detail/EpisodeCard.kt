/*
 * Draws one episode card as stacked layers: a cropped thumbnail under a gradient scrim, a
 * bottom-anchored column with the episode code, title, overview and meta row, then an optional
 * progress bar and top-corner badges. The caller supplies every style, color, size and text value.
 * The composable keeps only two remembered objects, the placeholder painter and the dash effect.
 * Scrim and focus arrive as State holders: the scrim is read during drawing and focus is read
 * during composition. Later children in the outer Box draw over earlier ones, so the badges and
 * progress bar sit on top of the image and text.
 */
package app.ui.detail

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.Video
import components.MarqueeText
import components.RatingSourceIcon
import components.WatchedBadge
import components.cardDepth
import localization.localizedTitle
import text.textDirectionFor
import app.design.tokens.AppSpacing
import java.util.Locale

/**
 * Content of an episode card: thumbnail, episode details and corner badges.
 */
@Composable
fun EpisodeCard(
    dims: EpisodeCardDimens,
    cardShape: RoundedCornerShape,
    depthStyle: CardDepthStyle,
    placeholderColor: Color,
    video: Video,
    context: Context,
    imageRequest: ImageRequest,
    showProgress: Boolean,
    progress: Float,
    progressColor: Color,
    showWatchedBadge: Boolean,
    showLabel: Boolean,
    badgeShape: RoundedCornerShape,
    showDashedBorder: Boolean,
    dashedBorderColor: Color,
    imageScrim: State<Brush>,
    badgeColor: Color,
    marqueeDisabled: Boolean,
    titleStyle: TextStyle,
    titleColor: Color,
    overview: String,
    overviewStyle: TextStyle,
    runtimeText: String?,
    ratingText: String?,
    airDateText: String,
    episodeCode: String,
    episodeCodeStyle: TextStyle,
    isFocused: State<Boolean>,
    metaStyle: TextStyle,
    metaColor: Color,
    ratingStyle: TextStyle,
    progressTrackColor: Color,
    labelText: String
) {
    // Fixed-size root clipped to the card shape, so the cropped image, the scrim and all overlays
    // are cut to the rounded corners; children stack in declaration order.
    Box(
        modifier = Modifier
            .width(dims.width)
            .height(dims.height)
            .clip(cardShape)
            .cardDepth(cardShape, CardDepthSurface.EPISODE_CARDS, depthStyle, 0.12f)
    ) {
        // Keyed on the color so the painter is rebuilt only when the color changes; the same
        // painter serves as placeholder, error and fallback, so a loading, failed or missing image
        // shows a flat color.
        val placeholder = remember(placeholderColor) { ColorPainter(placeholderColor) }
        // Crop scale fills the whole card, trimming the image's overflow; the offscreen
        // compositing layer renders the image and scrim into one buffer before it is drawn to the
        // card.
        AsyncImage(
            model = imageRequest,
            contentDescription = localizedTitle(context, video.title),
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .clipToBounds()
                .drawWithContent {
                    // The image is drawn first and the scrim rectangle on top of it; reversing the
                    // order would hide the scrim.
                    drawContent()
                    // Reading the State inside the draw lambda means a scrim change only redraws
                    // this layer instead of recomposing the card.
                    drawRect(brush = imageScrim.value)
                },
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Crop
        )

        // Anchored to the bottom so the text grows upward over the image; the bottom padding comes
        // from its own dimension, separate from the other three sides, and children are spaced 6dp
        // apart.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(
                    start = dims.contentPadding,
                    top = dims.contentPadding,
                    end = dims.contentPadding,
                    bottom = dims.contentBottomPadding
                ),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Pill behind the episode code, using the same shape and padding as the top-end label
            // badge.
            Box(
                modifier = Modifier
                    .background(badgeColor, badgeShape)
                    .padding(horizontal = dims.badgeHorizontalPadding, vertical = dims.badgeVerticalPadding)
            ) {
                Text(
                    text = episodeCode,
                    maxLines = 1,
                    style = episodeCodeStyle
                )
            }

            // Scrolls only while the card is focused and marquee is not disabled; reading
            // isFocused.value here recomposes the card whenever focus changes.
            MarqueeText(
                text = localizedTitle(context, video.title),
                isActive = isFocused.value && !marqueeDisabled,
                style = titleStyle,
                color = titleColor
            )

            // Skipped for empty or whitespace-only text; the text direction is derived from the
            // overview's own content, so it can differ from the layout direction.
            if (overview.isNotBlank()) {
                Text(
                    text = overview,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = dims.overviewMaxLines,
                    style = overviewStyle.copy(textDirection = textDirectionFor(overview))
                )
            }

            // The row appears if at least one item exists: runtime and rating are checked for
            // null, while the air date is checked for blankness, so an empty date string alone
            // does not create the row.
            if (runtimeText != null || ratingText != null || airDateText.isNotBlank()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clock icon plus runtime, grouped so the two stay together at small spacing.
                    if (runtimeText != null) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(AppSpacing.small),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Schedule,
                                contentDescription = null,
                                modifier = Modifier.size(dims.metaIconSize),
                                tint = metaColor
                            )
                            Text(
                                text = runtimeText,
                                maxLines = 1,
                                style = metaStyle
                            )
                        }
                    }
                    // Rating source icon uses the meta style and color, while the number uses the
                    // separate rating style.
                    if (ratingText != null) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(AppSpacing.small),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RatingSourceIcon(
                                modifier = Modifier
                                    .width(dims.ratingIconWidth)
                                    .height(dims.ratingIconHeight),
                                style = metaStyle,
                                color = metaColor
                            )
                            Text(
                                text = ratingText,
                                maxLines = 1,
                                style = ratingStyle
                            )
                        }
                    }
                    // weight(1f) gives the date all remaining row width and End alignment pushes
                    // it to the right edge; a long date is ellipsized instead of squeezing runtime
                    // or rating.
                    if (airDateText.isNotBlank()) {
                        Text(
                            text = airDateText,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = metaStyle
                        )
                    }
                }
            }
        }

        // Drawn after the text column, so it overlays the column's bottom padding area.
        if (showProgress) {
            // Half the bar height gives fully rounded ends; for example, a 4dp bar gets a 2dp
            // radius.
            val progressCornerRadius = dims.progressHeight / 2
            // Sits half of contentPadding above the bottom edge, for example 6dp when
            // contentPadding is 12dp, with the same side insets as the text.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = dims.contentPadding,
                        end = dims.contentPadding,
                        bottom = dims.contentPadding * 0.5f
                    )
                    .fillMaxWidth()
                    .height(dims.progressHeight)
                    .drawBehind {
                        // Radius is converted to pixels inside the draw scope because
                        // drawRoundRect works in pixels.
                        val radius = CornerRadius(progressCornerRadius.toPx())
                        // The track spans the full bar width.
                        drawRoundRect(color = progressTrackColor, cornerRadius = radius)
                        // The fill width scales with progress: on a 300px bar, progress 0.4 gives
                        // a 120px fill drawn over the track from the start edge.
                        drawRoundRect(
                            color = progressColor,
                            size = Size(size.width * progress, size.height),
                            cornerRadius = radius
                        )
                    }
            )
        }

        // Watched badge is placed in the top-start corner using the shared corner inset.
        if (showWatchedBadge) {
            WatchedBadge(
                Modifier
                    .align(Alignment.TopStart)
                    .padding(start = dims.cornerBadgeInset, top = dims.cornerBadgeInset),
                dims.cornerBadgeSize,
                dims.cornerBadgeIconSize
            )
        }

        // The label takes priority: the dashed ring is drawn only when no label is shown.
        if (showLabel) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = dims.cornerBadgeInset, end = dims.cornerBadgeInset)
                    .background(Color(0xCC5D4037), badgeShape)
                    .padding(horizontal = dims.badgeHorizontalPadding, vertical = dims.badgeVerticalPadding)
            ) {
                // Uppercased with the device's default locale, so casing rules follow the current
                // locale.
                Text(
                    text = labelText.uppercase(Locale.getDefault()),
                    maxLines = 1,
                    style = episodeCodeStyle
                )
            }
        } else if (showDashedBorder) {
            // Remembered without keys, so it is built once per composition entry: 7px dashes, 5px
            // gaps, zero phase.
            val dashEffect = remember { PathEffect.dashPathEffect(floatArrayOf(7f, 5f), 0f) }
            Canvas(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = dims.cornerBadgeInset, top = dims.cornerBadgeInset)
                    .size(dims.cornerBadgeSize)
            ) {
                // Without an explicit radius or center, the circle fills the cornerBadgeSize
                // square, occupying the same top-start slot as the watched badge.
                drawCircle(
                    color = dashedBorderColor,
                    style = Stroke(width = 2.dp.toPx(), pathEffect = dashEffect)
                )
            }
        }
    }
}
