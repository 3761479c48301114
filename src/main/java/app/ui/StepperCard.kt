/*
 * Draws a card whose top row shows a title, an optional subtitle and a value text, and whose
 * second row holds a decrease button, a horizontal progress bar and an increase button.
 * StepperCard takes every displayed value and callback as a constructor property, and Content, an
 * extension on ColumnScope, needs a ColumnScope receiver to emit the card. The caller owns all
 * state, since clicks only invoke the supplied lambdas. The alpha value fades all three texts and
 * the filled part of the bar, but not the track behind it.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sysalin.livetv.R
import app.design.tokens.AppColorsLocal
import app.design.tokens.AppRadius
import app.design.tokens.AppSpacing
import kotlin.ranges.coerceIn

/**
 * Only the buttons read enabled, so a disabled card still shows its text and bar at the given
 * alpha; progress may fall outside 0..1 because it is clamped when drawn.
 */
class StepperCard(
    val alpha: Float,
    val valueText: String,
    val title: String,
    val subtitle: String?,
    val enabled: Boolean,
    val onDecreaseClick: () -> Unit,
    val onDecreaseLongClick: () -> Unit,
    val onIncreaseClick: () -> Unit,
    val progress: Float
) {

    @Composable
    fun ColumnScope.Content() {
        // Colors come from the composition local, so the card follows whatever palette is provided
        // above it.
        val colors = AppColorsLocal.current
        val spacing = AppSpacing
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CardHorizontalPadding, vertical = spacing.small)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all width left after the value text, so a long
                // title ellipsizes instead of pushing the value off the row.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = title,
                        color = colors.text.copy(alpha = alpha),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // When subtitle is null, both the tiny spacer and the subtitle text are left
                    // out, so no empty gap remains under the title.
                    if (subtitle != null) {
                        Spacer(modifier = Modifier.height(spacing.tiny))
                        // Unlike the single-line title, the subtitle may wrap to three lines
                        // before it ellipsizes.
                        Text(
                            text = subtitle,
                            color = colors.textVariant.copy(alpha = alpha),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                Spacer(modifier = Modifier.width(spacing.small))
                Text(
                    text = valueText,
                    color = colors.hover.copy(alpha = alpha),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacing.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Decrease has separate tap and long-press callbacks, so the caller can attach a
                // different action to holding it.
                StepperButton(
                    icon = Icons.Default.Remove,
                    contentDescription = stringResource(R.string.cd_decrease),
                    enabled = enabled,
                    onClick = onDecreaseClick,
                    onLongClick = onDecreaseLongClick
                )

                // Progress track with the filled part on top
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(spacing.extraSmall)
                        .clip(RoundedCornerShape(AppRadius.small))
                        .background(colors.surface)
                ) {
                    // The filled width is progress clamped to 0..1 of the track width: 0.25 fills
                    // a quarter, 1.4 fills the whole track and -0.2 draws nothing.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress.coerceIn(0f, 1f))
                            .height(spacing.extraSmall)
                            .clip(RoundedCornerShape(AppRadius.small))
                            .background(colors.hover.copy(alpha = alpha))
                    )
                }

                // Long-press calls onIncreaseClick, the same handler as a tap, so holding increase
                // acts as one ordinary step.
                StepperButton(
                    icon = Icons.Default.Add,
                    contentDescription = stringResource(R.string.cd_increase),
                    enabled = enabled,
                    onClick = onIncreaseClick,
                    onLongClick = onIncreaseClick
                )
            }
        }
    }
}
