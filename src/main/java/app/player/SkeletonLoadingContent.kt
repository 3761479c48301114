/*
 * Draws a slider inside a BoxWithConstraintsScope as three stacked layers: a faint full-width
 * track, a row of five ticks, and a thumb offset from the start edge. Later children draw over
 * earlier ones, so the thumb sits above the ticks. The thumb position is worked out from the
 * scope's maxWidth and the given fraction.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import theme.CornerRadii
import theme.Dimensions

/**
 * Slider track with five tick marks and a thumb placed at [fraction] of the
 * available width.
 */
@Composable
fun BoxWithConstraintsScope.SliderTrack(
    fraction: Float,
    color: Color,
    active: Boolean
) {
    val thumbWidth = 22.dp
    // Subtracts the thumb width so that fraction 1 puts the thumb's far edge at the end of the
    // track; with maxWidth 222dp and fraction 0.5, the offset is (222 − 22) × 0.5 = 100dp.
    val thumbOffset = (maxWidth - thumbWidth) * fraction

    // The track uses translucent white whatever color is, so only the ticks and the thumb carry
    // the accent.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimensions.sliderTrackHeight)
            .clip(RoundedCornerShape(CornerRadii.sliderTrack))
            .align(Alignment.CenterStart)
            .background(Color.White.copy(alpha = 0.15f), RectangleShape)
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween pins the first and last ticks to the edges. The middle tick, index 2, is
        // 13dp tall against 9dp for the others, and tick alpha rises from 0.22 to 0.52 when
        // active.
        for (index in 0 until 5) {
            Box(
                modifier = Modifier
                    .width(Dimensions.sliderTickWidth)
                    .height(if (index == 2) 13.dp else 9.dp)
                    .background(
                        color.copy(alpha = if (active) 0.52f else 0.22f),
                        RectangleShape
                    )
            )
        }
    }

    // Drawn last so it covers the ticks, and aligned to CenterStart so the offset is measured from
    // the start edge.
    Box(
        modifier = Modifier
            .offset(x = thumbOffset)
            .align(Alignment.CenterStart)
            .width(thumbWidth)
            .height(Dimensions.sliderThumbHeight)
            .clip(RoundedCornerShape(CornerRadii.sliderThumb))
            .background(color.copy(alpha = 0.95f), RectangleShape)
    )
}
