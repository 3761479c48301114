/*
 * Shows a list of warning rows beside a thin vertical accent bar, using a staged entry animation.
 * Remembered Animatables drive each stage: the whole panel scales in, then the bar grows to the
 * list's height, then each row scales in one after another. A flag records that the sequence has
 * finished, so it does not replay, and onAnimationComplete runs once at the end. Until animate
 * becomes true, the entry scale stays at zero and nothing is drawn.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.theme.BackgroundModifiers
import app.ui.theme2.Text

/**
 * Sets each row's height and is used to compute the bar's full height.
 */
val itemWidth     = 18.dp
val itemGap       = LayoutTokens.defaults.itemSpacing

@Composable
fun showWarnings(
    warnings:            List<WarningItem>,
    animate:             Boolean,
    onAnimationComplete: () -> Unit,
    modifier:            Modifier
) {
    // Returning here means itemCount is at least 1 below, so the gap count itemCount - 1 is never
    // negative.
    if (warnings.isEmpty()) return

    val itemCount       = warnings.size
    // Total height of the list: each row is itemWidth tall, with itemGap between rows. For
    // example, 3 rows give 18.dp × 3 plus 2 × itemGap, which is 54.dp plus two gaps.
    val fullWidth       = itemWidth * itemCount + itemGap * (itemCount - 1)
    val textColor       = BackgroundModifiers.getPaletteBrush(AppColorsLocal.current)

    val entryScale      = remember { Animatable(0f) }
    val barProgress     = remember { Animatable(0f) }
    // Keyed on itemCount, so a change in count builds a fresh list of row phases, each starting at
    // 0f.
    val itemPhases      = remember(itemCount) { List(itemCount) { Animatable(0f) } }
    val animationDone   = remember { mutableStateOf(false) }

    // Reveals the panel, then the accent bar, then each row in turn
    LaunchedEffect(animate, itemCount) {
        // After the sequence has finished, newly built phases are snapped to 1f so that added rows
        // appear at once without replaying the animation.
        if (animationDone.value) itemPhases.forEach { it.snapTo(1f) }
        if (!animate || animationDone.value) return@LaunchedEffect
        // Each animateTo suspends until it completes, so panel, bar and rows animate strictly in
        // sequence.
        entryScale.animateTo(1f)
        barProgress.animateTo(1f)
        for (i in 0 until itemCount) itemPhases[i].animateTo(1f)
        // The flag is set before the callback, so a later run of this effect skips the animation.
        animationDone.value = true
        onAnimationComplete()
    }

    // Reading value during composition causes recomposition on every animation frame.
    val scale             = entryScale.value
    if (scale <= 0f) return

    Row(
        modifier            = modifier.scale(scale).padding(
            start = LayoutTokens.defaults.startInset,
            top   = LayoutTokens.defaults.topInset
        )
    ) {
        // Accent bar that grows to the full height of the list
        Spacer(
            modifier = Modifier.width(3.dp)
                .height(barProgress.value * fullWidth)
                .clip(RoundedCornerShape(LayoutTokens.defaults.cornerRadius))
                .background(textColor)
        )
        Column(
            modifier            = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.spacedBy(itemGap)
        ) {
            for ((i, item) in warnings.withIndex()) {
                // A row with no matching phase is drawn at scale 0.
                val phase = itemPhases.getOrNull(i)
                Row(
                    modifier          = Modifier.height(itemWidth).scale(phase?.value ?: 0f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title, separator and detail share one size but fade in alpha from 0.85
                    // to 0.4 to 0.5, which sets the title apart.
                    Text(text = item.title,  color = Color.White.copy(alpha = 0.85f), fontSize = 11.sp, fontWeight = FontWeight.Medium)
                    Text(text = " · ",       color = Color.White.copy(alpha = 0.4f),  fontSize = 11.sp)
                    Text(text = item.detail, color = Color.White.copy(alpha = 0.5f),  fontSize = 11.sp)
                }
            }
        }
    }
}
