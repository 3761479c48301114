/*
 * Draws a horizontal bar as a stack of Boxes inside a BoxWithConstraintsScope. Each Box is aligned
 * to the centre start, and its width or offset is scaled from maxWidth by progressFraction. Later
 * Boxes paint over earlier ones, so the order of track, buffered part, filled part, marker and
 * thumb decides what stays visible. The filled part and the thumb both use progressFraction with
 * the same ratings, iconSize and position, so the thumb follows the end of the fill.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColors

/**
 * Draws a progress bar across the available width: a faint track, an optional buffered part,
 * the filled part, an optional marker tick and, unless [compact], a round thumb.
 */
class RatingsBarContent(
    private val barSize: Dp,
    private val ratings: ChartData,
    private val trackColor: Color,
    private val compact: Boolean,
    private val useLargeIcon: Boolean,
    private val theme: AppColors,
    private val iconSize: Float
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        with(scope) {
            // Every length below is maxWidth times a fraction. For example, with a 300dp width and
            // a fraction of 0.5, the filled part is 150dp wide.
            val width = maxWidth
            Box(
                Modifier.align(Alignment.CenterStart)
                    .fillMaxWidth(1f)
                    .height(barSize)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White.copy(alpha = 0.18f), RectangleShape)
            )
            // The buffered part is drawn only when the chart has a buffered position. It is drawn
            // before the filled part, so the fill covers the start of the buffered part.
            val buffered = ratings.bufferedPosition
            if (buffered != null) {
                Box(
                    Modifier.align(Alignment.CenterStart)
                        .width(width * progressFraction(ratings, iconSize, buffered))
                        .height(barSize)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.White.copy(alpha = 0.35f), RectangleShape)
                )
            }
            Box(
                Modifier.align(Alignment.CenterStart)
                    .width(width * progressFraction(ratings, iconSize, ratings.position))
                    .height(barSize)
                    .clip(RoundedCornerShape(2.dp))
                    .background(trackColor, RectangleShape)
            )
            // The marker is drawn after the filled part so it stays visible on top of it. It is
            // skipped when the marker position is null. Subtracting 1dp from the offset centres
            // the 2dp tick on the marker point.
            val marker = ratings.markerPosition
            if (marker != null) {
                // 2dp tick centred on the marker position
                Box(
                    Modifier.align(Alignment.CenterStart)
                        .offset(x = width * progressFraction(ratings, iconSize, marker) - 1.dp)
                        .width(2.dp)
                        .fillMaxHeight(1f)
                        .background(theme.markerColor, RectangleShape)
                )
            }
            // Compact mode leaves out the thumb, so only the bars and the marker are shown.
            if (!compact) {
                // In large-icon mode the thumb is 18dp with a 3dp border in the focus colour.
                // Otherwise it is 12dp with a 2dp border in the track colour.
                val thumbSize = if (useLargeIcon) 18.dp else 12.dp
                // Subtracting half the thumb size puts the thumb's centre on the progress point.
                // For example, a 12dp thumb at a 150dp progress point starts at 144dp.
                Box(
                    Modifier.align(Alignment.CenterStart)
                        .offset(x = width * progressFraction(ratings, iconSize, ratings.position) - thumbSize / 2)
                        .size(thumbSize)
                        .clip(CircleShape)
                        .background(Color.White, RectangleShape)
                        .border(
                            if (useLargeIcon) 3.dp else 2.dp,
                            if (useLargeIcon) theme.focusColor else trackColor,
                            CircleShape,
                        )
                )
            }
        }
    }
}
