/*
 * Draws one line of text with its font size shrunk to fit the box's max width. The fitted size is
 * measured with the TextMeasurer and remembered until text, width, the TextUnit color or the style
 * change. A FittedSizeEffect keyed on label and that size runs as a DisposableEffect, and the text
 * is drawn at the smallest size in FittedSizeRegistry, never above the starting size.
 */
package app.sidebar

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import kotlin.math.floor
import kotlin.math.min

class ConstrainedTextContent(
    val text: String,
    val color: TextUnit,
    val textStyle: TextStyle,
    val label: String,
    val tint: Color,
    val overflow: TextAlign?,
    val measurer: TextMeasurer
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(boxWithConstraints: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var flag = changed
        // When flag masked with 6 is zero, the scope's change state is asked from the composer and
        // stored as 4 for changed or 2 for unchanged.
        if ((flag and 6) == 0) {
            flag = flag or if (composer.changed(boxWithConstraints)) 4 else 2
        }
        // Skipping is possible only when flag masked with 19 equals 18, e.g. an unchanged scope
        // (2) with bit 16 set.
        if (!composer.shouldExecute((flag and 19) != 18, flag and 1)) {
            composer.skipToGroupEnd()
            return
        }
        val maxWidth = boxWithConstraints.constraints.maxWidth
        val sizeInvalid = composer.changed(text) or composer.changed(maxWidth) or
            composer.changed(color) or composer.changed(textStyle)
        var fittedSize = composer.rememberedValue()
        if (sizeInvalid || fittedSize === Composer.Empty) {
            // Scales the font size down so the single line fits the width,
            // rounded down to half a unit and never below 11
            fittedSize = if (maxWidth > 0 && maxWidth != Int.MAX_VALUE) {
                // Measurement is skipped for a zero or unbounded width, which keeps the starting
                // size.
                val textWidth = measurer.measure(
                    text = text,
                    style = textStyle.copy(fontSize = color),
                    softWrap = false,
                    maxLines = 1
                ).size.width
                // Example: a 20sp start, maxWidth 300 and a measured width of 410 give 20 × 300 /
                // 410 × 2 ≈ 29.27, floored to 29 and halved to 14.5; any result under 11 becomes
                // 11.
                if (textWidth <= maxWidth) {
                    color.value
                } else {
                    (floor(color.value * maxWidth / textWidth * 2.0f) / 2.0f).coerceAtLeast(11.0f)
                }
            } else {
                color.value
            }
            composer.updateRememberedValue(fittedSize)
        }
        // Both branches store a Float, which is read back through Number.
        val fontSize = (fittedSize as Number).toFloat()
        val effectInvalid = composer.changed(label) or composer.changed(fontSize)
        var effect = composer.rememberedValue()
        if (effectInvalid || effect === Composer.Empty) {
            effect = FittedSizeEffect(label, fontSize)
            composer.updateRememberedValue(effect)
        }
        // A change in label or in the fitted size disposes the previous effect and starts the
        // rebuilt one.
        DisposableEffect(label, fontSize, effect as DisposableEffectScope.() -> DisposableEffectResult)
        // The registry's minimum, not this text's own fitted size, sets the drawn size, e.g.
        // registry sizes 14 and 16.5 with an 18sp start give 14sp; an empty registry keeps the
        // start size, and Ellipsis cuts text still too wide at the 11 floor.
        val smallest = FittedSizeRegistry.sizes.minOrNull()
        Text(
            text = text,
            color = tint,
            textAlign = overflow,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle.copy(fontSize = if (smallest != null) min(smallest, color.value).sp else color)
        )
    }
}
