/*
 * Shows an overlay at the top-end corner with the current display mode's refresh rate and
 * resolution, each as a label–value row beside a thin vertical divider. The refresh rate is
 * rounded to three decimals and printed as a whole number when it is within 0.01 of one. Three
 * kinds of animatable drive the entrance in sequence: the whole overlay fades in, then the divider
 * grows to the rows' combined height, then each row fades in one after another. A remembered flag
 * makes every later run jump straight to the final state. An overload taking DisplayModeInfo2, a
 * composer and a changed mask wraps the first function in a restart group.
 */
@file:JvmName("DisplayModeInfo")

package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.sysalin.livetv.R
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.playback.ColorUtils
import app.playback3.AnimationSpecs
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Used as the fixed height of each row, not as padding, and it also sets the divider's full
 * height.
 */
private val DISPLAY_MODE_ROW_PADDING = 18.dp
private val DISPLAY_MODE_ROW_SPACING = LayoutTokens.itemSpacing
private const val DISPLAY_MODE_DIVIDER_WIDTH = 3
/**
 * Scale for rounding the refresh rate to three decimal places.
 */
private const val DISPLAY_MODE_REFRESH_PRECISION = 1000f
/**
 * Tolerance below which the rounded rate is printed as a whole number.
 */
private const val DISPLAY_MODE_REFRESH_EPSILON = 0.01f

@Composable
fun showDisplayModeInfo(
    displayMode: AppDisplayMode?,
    animate: Boolean,
    onAnimationComplete: () -> Unit,
    modifier: Modifier,
) {
    if (displayMode == null) return

    val refreshLabel = getAppString(R.string.display_mode_refresh)
    // Rounds to three decimals, for example 59.94006 × 1000 = 59940.06, rounded to 59940, then
    // divided by 1000 gives 59.94.
    val refreshValue = (displayMode.refreshRate * DISPLAY_MODE_REFRESH_PRECISION).roundToInt() / DISPLAY_MODE_REFRESH_PRECISION
    val integerValue = refreshValue.roundToInt()
    // For example, 60.0 prints "60", while 59.94 is 0.06 from 60 and prints "59.940". The format
    // uses the default locale, so the decimal separator may be a comma.
    val refreshFormatted = if (abs(refreshValue - integerValue) < DISPLAY_MODE_REFRESH_EPSILON) {
        integerValue.toString()
    } else {
        "%.3f".format(refreshValue)
    }
    val infoRows = listOf(
        refreshLabel to "$refreshFormatted Hz",
        getAppString(R.string.display_mode_resolution) to "${displayMode.width}x${displayMode.height}",
    )
    val rowHeight = DISPLAY_MODE_ROW_PADDING
    val rowSpacingValue = DISPLAY_MODE_ROW_SPACING
    // With two rows this is one spacing plus 2 × 18dp, which matches the text column so the fully
    // grown divider spans it.
    val totalHeight = rowSpacingValue * (infoRows.size - 1) + rowHeight * infoRows.size

    // These two animatables have no remember key, so they keep their value of 1 when the display
    // mode changes.
    val contentProgress = remember { AnimationSpecs.createAnimatable(0f) }
    val dividerProgress = remember { AnimationSpecs.createAnimatable(0f) }
    // Recreated at 0 whenever the display mode changes, which lets the effect below snap the new
    // rows to visible.
    val rowProgress = remember(displayMode) {
        List(infoRows.size) { AnimationSpecs.createAnimatable(0f) }
    }
    // Once set, this stays true for the life of the composition, so only the first completed
    // animation plays.
    val hasAnimated = remember { mutableStateOf(false) }

    // Fades the overlay in, grows the divider, then reveals each row in turn.
    LaunchedEffect(animate, displayMode) {
        // The snap path does not call onAnimationComplete.
        if (!animate || hasAnimated.value) {
            contentProgress.snapTo(1f)
            dividerProgress.snapTo(1f)
            rowProgress.forEach { it.snapTo(1f) }
            return@LaunchedEffect
        }
        contentProgress.animateTo(1f)
        dividerProgress.animateTo(1f)
        // Each animateTo suspends until it finishes, so rows appear strictly one after another. If
        // the keys change mid-animation, the effect is cancelled, hasAnimated stays false, and the
        // callback is skipped.
        repeat(infoRows.size) { index -> rowProgress[index].animateTo(1f) }
        hasAnimated.value = true
        onAnimationComplete()
    }

    // Nothing is laid out until the fade-in has begun.
    if (contentProgress.value <= 0f) return

    Column(
        modifier = modifier
            .alpha(contentProgress.value)
            .padding(top = LayoutTokens.overlayTopPadding, end = LayoutTokens.overlayEndPadding),
        verticalArrangement = Arrangement.spacedBy(LayoutTokens.sectionSpacing),
        horizontalAlignment = Alignment.End,
    ) {
        Row {
            Column(
                modifier = Modifier.padding(end = 10.dp),
                verticalArrangement = Arrangement.spacedBy(rowSpacingValue),
                horizontalAlignment = Alignment.End,
            ) {
                infoRows.forEachIndexed { index, (label, value) ->
                    Row(
                        modifier = Modifier
                            .height(rowHeight)
                            .alpha(rowProgress.getOrNull(index)?.value ?: 0f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = label,
                            color = ColorUtils.withAlpha(ColorUtils.textColor, 0.85f),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.End,
                        )
                        Text(
                            text = " - ",
                            color = ColorUtils.withAlpha(ColorUtils.textColor, 0.4f),
                            fontSize = 11.sp,
                        )
                        Text(
                            text = value,
                            color = ColorUtils.withAlpha(ColorUtils.textColor, 0.6f),
                            fontSize = 11.sp,
                            textAlign = TextAlign.End,
                        )
                    }
                }
            }

            // This spacer is the divider; its height grows from 0 to totalHeight as
            // dividerProgress rises.
            Spacer(
                modifier = Modifier
                    .width(DISPLAY_MODE_DIVIDER_WIDTH.dp)
                    .height(dividerProgress.value * totalHeight)
                    .clip(RoundedCornerShape(LayoutTokens.cornerRadius))
                    .background(AppColorsLocal.current.background, RectangleShape),
            )
        }
    }
}

/**
 * [showDisplayModeInfo] in its compiled form, as DispatchLambda (kinds 0-2) calls it; DispatchLambda is
 * its restart lambda.
 */
@Suppress("UNCHECKED_CAST")
fun showDisplayModeInfo(
    displayMode: DisplayModeInfo2?, animate: Boolean, onAnimationComplete: Function0<*>, modifier: Modifier,
    composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x1f4d7b63)
    androidx.compose.runtime.internal.invokeComposable({
        showDisplayModeInfo(displayMode, animate, { onAnimationComplete() }, modifier)
    }, composer, changed)
    // endRestartGroup returns null when nothing in the group read state. Otherwise, the registered
    // DispatchLambda reruns this scope with the same arguments on recomposition.
    composer.endRestartGroup()?.updateScope(
        DispatchLambda(displayMode, animate, onAnimationComplete, modifier, changed, 0)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}
