/*
 * Draws a color editor for a TV remote: a row of preset swatches and three D-pad sliders for hue,
 * saturation and brightness, built on a shared slider. The picker keeps its own HSV array and last
 * emitted color in state keyed by `key`. Slider moves go through `updateHsvComponent`, which
 * rewrites that state and reports a 24-bit RGB value (no alpha) to the caller. A swatch click
 * reports its color directly, and the picker's HSV catches up only once that color comes back in
 * as the `color` argument. The non-composable overloads take an explicit composer and forward to
 * the composables.
 */
@file:JvmName("ColorPickerKt")

package app.ui

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import kotlin.math.roundToInt

/**
 * Values are 24-bit RGB with no alpha byte, so each use ORs in 0xFF000000 to make the color
 * opaque.
 */
val presetColors = listOf(
    0xFF6B6B, 0xFFB37A, 0xFFD45C, 0x22D37C, // Red, Orange, Yellow, Green
    0x4DE3FF, 0x3185F5, 0xB75AFF, 0xEC70A9, // Cyan, Blue, Purple, Pink
    0xFFFFFF,                               // White
)

/**
 * A focusable bar that the remote changes with Left and Right, clamped to 0..max, and that
 * accessibility services can read and set.
 */
@Composable
fun ColorSlider(
    label: String,
    value: Int,
    max: Int,
    valueText: String,
    brush: androidx.compose.ui.graphics.Brush,
    onValueChange: (Int) -> Unit,
    step: Int = 1
) {
    val sliderShape = RoundedCornerShape(10)

    // The Card is used for focus and the white focused border, and clicking it does nothing;
    // focusedScale 1f keeps it from growing when focused.
    Card(
        onClick = {},
        modifier = Modifier
            .fillMaxWidth()
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown) {
                    // Returning true consumes the key so focus does not move; other keys and all
                    // non-KeyDown events return false and pass on.
                    when (event.key) {
                        Key.DirectionRight -> {
                            // Example: value 358, step 3, max 359 gives 361, clamped to 359; at
                            // the end the callback still fires with the same value.
                            onValueChange((value + step).coerceAtMost(max))
                            true
                        }
                        Key.DirectionLeft -> {
                            // Example: value 1, step 3 gives -2, clamped to 0.
                            onValueChange((value - step).coerceAtLeast(0))
                            true
                        }
                        else -> false
                    }
                } else false
            }
            .semantics {
                contentDescription = label
                // Reports the current value within 0..max, which matches the range the keys allow.
                progressBarRangeInfo = ProgressBarRangeInfo(value.toFloat(), 0f..max.toFloat())
                // A requested value is rounded and clamped to 0..max before it reaches the
                // callback, and true reports the action as handled.
                setProgress { target ->
                    onValueChange(target.roundToInt().coerceIn(0, max))
                    true
                }
            },
        shape = CardDefaults.shape(shape = sliderShape),
        colors = CardDefaults.colors(
            containerColor = LocalAppColors.current.background,
            focusedContainerColor = LocalAppColors.current.background
        ),
        scale = CardDefaults.scale(focusedScale = 1f),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = androidx.compose.foundation.BorderStroke(2.dp, Color.White),
                shape = sliderShape
            )
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.labelMedium,
                color = LocalContentColor.current.copy(alpha = 0.9f),
                modifier = Modifier.weight(1f)
            )
            Text(
                text = valueText,
                style = MaterialTheme.typography.labelSmall,
                color = LocalContentColor.current.copy(alpha = 0.75f)
            )
        }
        // The track is the caller's gradient, clipped to a 22dp pill, and maxWidth inside it sets
        // where the thumb goes.
        BoxWithConstraints(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .height(22.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(brush)
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .align(Alignment.CenterStart)
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(LocalContentColor.current.copy(alpha = 0.2f))
            )
            // The thumb moves by maxWidth times value/max, shifted 4dp left; the max check avoids
            // dividing by zero. Example: value 50, max 100, width 200dp puts it at 96dp.
            Box(
                modifier = Modifier
                    .offset(x = (-4).dp + (maxWidth * (if (max > 0) value.toFloat() / max else 0f)))
                    .align(Alignment.CenterStart)
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(Color.White)
            )
        }
    }
}

/**
 * The compiled form (composer passed in): bit 6 of [defaults] means no step was given (1).
 */
fun ColorSlider(
    label: String, value: Int, max: Int, valueText: String, brush: d2.w_2, onValueChange: (Int) -> Unit, step: Int,
    composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int,
) {
    // Any other defaults bits do not affect the step.
    val actualStep = if (defaults and 64 != 0) 1 else step
    androidx.compose.runtime.internal.invokeComposable({
        // The brush parameter has a different declared type, so it is cast before being passed to
        // the composable overload.
        ColorSlider(label, value, max, valueText, brush as androidx.compose.ui.graphics.Brush, onValueChange, actualStep)
    }, composer, changed)
}

/**
 * `color` is the 24-bit value from the caller, and a new `key` drops the remembered HSV and color
 * and rebuilds them from `color`.
 */
@Composable
internal fun ColorPicker(
    color: Int,
    key: Int,
    onColorChanged: (Int) -> Unit,
    firstSwatchFocusRequester: FocusRequester,
    modifier: Modifier = Modifier
) {
    val hsvState = remember(key) {
        // `colorToHSV` needs an opaque ARGB int, so the alpha byte is forced to 0xFF.
        mutableStateOf(FloatArray(3).also { AndroidColor.colorToHSV(color or 0xFF000000.toInt(), it) })
    }
    var hsv by hsvState
    val currentColorState = remember(key) { mutableStateOf(color) }
    var currentColor by currentColorState

    // The HSV is rebuilt only when the incoming color differs from the last one emitted here. A
    // slider change echoed back by the parent therefore keeps the exact HSV, including a hue that
    // RGB cannot hold at saturation 0.
    LaunchedEffect(color, key) {
        if (color != currentColor) {
            currentColor = color
            hsv = FloatArray(3).also { AndroidColor.colorToHSV(color or 0xFF000000.toInt(), it) }
        }
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // 1. Preset Swatches
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .withFallbackFocus(firstSwatchFocusRequester),
            verticalAlignment = Alignment.CenterVertically
        ) {
            presetColors.forEachIndexed { index, c ->
                val swatchModifier = Modifier
                    .size(30.dp)
                    .let {
                        // Only the first swatch takes the requester, so the caller can move focus
                        // straight to the preset row.
                        if (index == 0) {
                            it.focusRequester(firstSwatchFocusRequester)
                        } else {
                            it
                        }
                    }
                    .semantics { contentDescription = "#%06X".format(c) }
                Card(
                    onClick = { onColorChanged(c) },
                    modifier = swatchModifier,
                    shape = CardDefaults.shape(shape = CircleShape),
                    colors = CardDefaults.colors(
                        containerColor = Color(c or 0xFF000000.toInt()),
                        focusedContainerColor = Color(c or 0xFF000000.toInt())
                    ),
                    scale = CardDefaults.scale(focusedScale = 1.15f),
                    border = CardDefaults.border(
                        focusedBorder = Border(
                            border = androidx.compose.foundation.BorderStroke(2.dp, Color.White),
                            shape = CircleShape
                        )
                    )
                ) {}
            }
        }

        // Seven stops from 0° to 360° in 60° steps span the hue wheel, and the first and last
        // stops are both red.
        val hueColors = remember { List(7) { Color.hsv(it * 60f, 1f, 1f) } }
        // Hue is shown in whole degrees, 0..359, and each key press moves it 3°. Example: hue
        // 120.4 shows "120°".
        ColorSlider(
            label = stringResource(R.string.custom_theme_hue),
            value = hsv[0].roundToInt(),
            max = 359,
            valueText = "${hsv[0].roundToInt()}°",
            brush = Brush.horizontalGradient(hueColors),
            onValueChange = { updateHsvComponent(onColorChanged, hsvState, currentColorState, 0, it.toFloat()) },
            step = 3
        )

        // The saturation track runs from white to the full-strength current hue and is rebuilt
        // when the hue changes.
        val satColors = remember(hsv[0]) {
            listOf(
                Color.White,
                Color.hsv(hsv[0], 1f, 1f)
            )
        }
        // Saturation is scaled to 0..100 for display and divided back by 100 on change. Example:
        // 0.456 shows "46%".
        ColorSlider(
            label = stringResource(R.string.custom_theme_saturation),
            value = (hsv[1] * 100).roundToInt(),
            max = 100,
            valueText = "${(hsv[1] * 100).roundToInt()}%",
            brush = Brush.horizontalGradient(satColors),
            onValueChange = { updateHsvComponent(onColorChanged, hsvState, currentColorState, 1, it / 100f) }
        )

        // The brightness track runs from black to the current hue and saturation at full
        // brightness.
        val valColors = remember(hsv[0], hsv[1]) {
            listOf(
                Color.Black,
                Color.hsv(hsv[0], hsv[1], 1f)
            )
        }
        ColorSlider(
            label = stringResource(R.string.custom_theme_brightness),
            value = (hsv[2] * 100).roundToInt(),
            max = 100,
            valueText = "${(hsv[2] * 100).roundToInt()}%",
            brush = Brush.horizontalGradient(valColors),
            onValueChange = { updateHsvComponent(onColorChanged, hsvState, currentColorState, 2, it / 100f) }
        )
    }
}

/**
 * The compiled form that the restart lambda [ContentLambda] (kind 4) calls: [color] and [key] first,
 * then the callback, the first swatch's focus requester, the modifier, the composer and the flags.
 */
@Suppress("UNCHECKED_CAST")
fun ColorPicker(
    color: Int, key: Int, onColorChanged: Function1<*, *>, firstSwatchFocusRequester: b2.z_2, modifier: w1.q_2?,
    composer: g1.n_2, changed: Int,
) {
    // The group key is a fixed constant for this function's restart group.
    composer.startRestartGroup(0x47e1a9d3)
    androidx.compose.runtime.internal.invokeComposable({
        ColorPicker(color, key, onColorChanged as (Int) -> Unit, firstSwatchFocusRequester, modifier ?: Modifier)
    }, composer, changed)
    // The returned scope is given a ContentLambda holding the same arguments, so it can be invoked
    // again later.
    composer.endRestartGroup()?.updateScope(
        ContentLambda(color, key, onColorChanged, firstSwatchFocusRequester, modifier, changed)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/**
 * `i` selects hue (0), saturation (1) or brightness (2). The new value is written into the HSV
 * state, the RGB color is recomputed and the result is sent to `onColorChanged`.
 */
fun updateHsvComponent(
    onColorChanged: (Int) -> Unit,
    hsvState: MutableState<FloatArray>,
    currentColorState: MutableState<Int>,
    i: Int,
    newValue: Float
) {
    // A new array is assigned because the state compares arrays by reference, so changing the old
    // array in place would not trigger recomposition.
    hsvState.value = hsvState.value.copyOf().apply { this[i] = newValue }
    currentColorState.value =
        Color.hsv(hsvState.value[0], hsvState.value[1], hsvState.value[2]).toArgb() and 0xFFFFFF
    // `currentColorState` is set before the callback, so when the parent passes this color back
    // the LaunchedEffect sees no change.
    onColorChanged(currentColorState.value)
}
