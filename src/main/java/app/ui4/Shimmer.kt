@file:JvmName("ShimmerKt")

package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The loading placeholders of the sign-in screen's code section, in compiled form (composer and the
// changed flags last).

/** The brush the placeholder bars are filled with: a faint white gradient across, or a flat one when not [enabled]. */
fun rememberShimmerBrush(enabled: Boolean, composer: SlotComposer, changed: Int): d2.l0_2 {
    val dim = Color(0x14FFFFFFL)
    val colors = if (enabled) listOf(dim, Color(0x33FFFFFFL), dim) else listOf(dim, dim)
    // Offsets packed as x in the upper and y in the lower 32 bits: from (0, 0) to (1000, 0).
    return d2.l0_2(0L, 1000f.toRawBits().toLong() shl 32, null, colors)
}

/** A placeholder bar of [width] by [height] (dp) with [cornerRadius] corners, filled with [brush]. */
fun ShimmerBar(width: Float, height: Float, brush: d2.l0_2, cornerRadius: Float, composer: SlotComposer, changed: Int) {
    invokeComposable({
        Box(Modifier.size(width.dp, height.dp).background(brush, RoundedCornerShape(cornerRadius.dp)))
    }, composer, changed)
}
