package app.profile

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import com.sysalin.livetv.R
import app.design.tokens.AppColorsLocal
import app.design.tokens.AppFocusBorderLocal
import app.design.tokens.LayoutTokens

/**
 * Part of the profile screen: the animated "add new profile" tile, which
 * scales and recolors with focus and shows a plus sign above its label.
 */
val FocusEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)

@Composable
fun AddNewProfileItem(
    focusRequester: FocusRequester,
    focused: Boolean,
    onFocus: () -> Unit,
    onClick: () -> Unit,
) {
    // Local focus state drives the animation; the `focused` parameter only chooses the compact
    // sizes.
    var hasFocus by remember { mutableStateOf(false) }
    // Used by clickable with indication = null, so no ripple is drawn and focus feedback comes
    // only from the animated scale, colors and border.
    val interactionSource = remember { MutableInteractionSource() }
    // Moves between 0 and 1 over 210 ms, and every lerp below follows it.
    val focusProgress by animateFloatAsState(
        targetValue = if (hasFocus) 1f else 0f,
        animationSpec = tween(durationMillis = 210, easing = FocusEasing),
        label = "addFocusProgress",
    )
    // Grows from 1.0 to 1.04, so a fully focused tile is 4% larger.
    val scale = 1f + 0.04f * focusProgress
    // Without compact sizing the avatar runs from 114 dp to 122 dp; at progress 0.5 it is 118 dp.
    val avatarSize = lerp(
        if (focused) AppSpacing.compactAvatarSize else 114.dp,
        if (focused) AppSpacing.compactAvatarFocusedSize else 122.dp,
        focusProgress,
    )
    val borderWidth = lerp(LayoutTokens.borderWidth, 3.dp, focusProgress)
    val colors = AppColorsLocal.current
    val textColor = lerp(colors.textSecondary, colors.textPrimary, focusProgress)
    val plusColor = lerp(colors.textSecondary, Color.White, focusProgress)
    // Fill alpha goes from 0.06 to 0.12 as focus arrives.
    val circleColor = lerp(Color.White.copy(alpha = 0.06f), Color.White.copy(alpha = 0.12f), focusProgress)
    val tileSize = if (focused) AppSpacing.compactTileWidth else AppSpacing.tileWidth
    Column(
        modifier = Modifier
            .width(tileSize)
            .graphicsLayer {
                // The scale is applied in the graphics layer, so neighbouring tiles are not moved
                // when it grows.
                scaleX = scale
                scaleY = scale
            }
            .focusRequester(focusRequester)
            .onFocusChanged {
                // onFocus fires only when focus is gained, never when it is lost.
                hasFocus = it.isFocused
                if (it.isFocused) onFocus()
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .semantics { role = Role.Button }
            .padding(horizontal = AppSpacing.tileHorizontalPadding, vertical = AppSpacing.tileVerticalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The frame keeps a fixed size while the avatar animates centered inside it, so the label
        // below does not shift.
        Box(
            modifier = Modifier.size(if (focused) AppSpacing.compactAvatarFrameSize else AppSpacing.avatarFrameSize),
            contentAlignment = Alignment.Center,
        ) {
            val stroke = AppFocusBorderLocal.current.stroke(borderWidth, focusProgress)
            // Two borders: a fixed ring at half alpha plus the animated focus stroke.
            Box(
                modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                    .border(LayoutTokens.borderWidth, colors.border.copy(alpha = 0.5f), CircleShape)
                    .border(stroke.width, stroke.brush, CircleShape)
                    .background(circleColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Plus sign drawn from a horizontal and a vertical bar
                Box(
                    modifier = Modifier.size(if (focused) 30.dp else 34.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Both bars are centered in the same box, so they cross at its middle.
                    Box(
                        modifier = Modifier
                            .width(if (focused) 22.dp else 26.dp)
                            .height(3.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(plusColor),
                    )
                    Box(
                        modifier = Modifier
                            .width(3.dp)
                            .height(if (focused) 22.dp else 26.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(plusColor),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(if (focused) AppSpacing.compactLabelTopSpacing else AppSpacing.labelTopSpacing))
        // The weight switches at once on focus, while the color fades in.
        Text(
            text = stringResource(R.string.profile_add_new),
            color = textColor,
            fontSize = if (focused) 15.sp else 17.sp,
            fontWeight = if (hasFocus) FontWeight.SemiBold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(AppSpacing.labelBottomSpacing))
        // Adds further bottom space after the label spacer.
        Box(modifier = Modifier.height(AppSpacing.tileBottomSpacing))
    }
}
