package app.player

import android.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ColorFilter
import app.home3.readBooleanState
import app.library2.LibraryUiState
import app.ui.LayoutSettingsUiState
import app.ui.detail.DetailUiState
import coil3.BitmapImage
import coil3.compose.AsyncImagePainter
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Bodies of several state-syncing effects; [variant] selects which one runs.
 */
internal class PlayerSideEffects(variant: Int, values2: MutableState<Any?>, value3: MutableState<Any?>) {

    private val variant: Int = variant
    private val value2: MutableState<Any?> = values2
    private val value3: MutableState<Any?> = value3

    /**
     * value2 must hold the type the selected variant reads; any other type throws
     * ClassCastException.
     */
    public suspend fun run(scope: CoroutineScope) {
        when (variant) {
        // Only ever clears value3; a visible overlay leaves it unchanged.
        0 -> if (!(value2.value as PlayerUiState).overlayVisible) {
            value3.value = false
        }
        1 -> {
            // Only reads both flags; nothing is updated here.
            if (!(value2.value as Boolean)) {
                value3.value as Boolean
            }
        }

        2 -> value3.value = (value2.value as Boolean)
        3 -> run {
            val t1 = value2.value as? AsyncImagePainter.State.Success ?: return@run // Not loaded yet: nothing changes
            val bmp = (t1.result.image as? BitmapImage)?.bitmap ?: return@run // Not a bitmap: nothing changes
            // Average luminance and saturation of opaque pixels on a coarse grid
            val w = bmp.width; val h = bmp.height
            var totalLum = 0.0; var totalSat = 0.0; var count = 0
            // Example: a 1000 by 600 bitmap gives a step of 30, about 34 by 20 samples; anything
            // under 40 pixels on its short side samples every pixel.
            val sampleStep = maxOf(1, minOf(w, h) / 20) // Sample every N pixels
            val hsv = FloatArray(3)
            var x = 0; while (x < w) { var y = 0; while (y < h) { // Nested sampling loop
                val p = bmp.getPixel(x, y); val a = p ushr 24 and 0xFF // Skip nearly-transparent pixels
                // Luminance uses the Rec. 709 weights on channels scaled to 0 to 1.
                if (a > 50) { val r = (p ushr 16 and 0xFF) / 255.0; val g2 = (p ushr 8 and 0xFF) / 255.0; val b2 = (p and 0xFF) / 255.0; totalLum += 0.2126 * r + 0.7152 * g2 + 0.0722 * b2; Color.colorToHSV(p, hsv); totalSat += hsv[1] /* saturation 0-1 */; count++ }
                y += sampleStep }; x += sampleStep }
            // With no opaque samples the image counts as not dark.
            val dark = if (count == 0) false else { val l = totalLum / count; val s = totalSat / count; l < 0.30 && s < 0.20 } // Image is dark if low luminance AND low saturation
            value3.value = if (dark) ColorFilter.tint(ComposeColor.White) else null // Dark, dull images get a white tint
        }
        4 -> value3.value = (value2.value as LayoutSettingsUiState).selectedLayout
        // Cleared if the detail is either not loaded or disabled; never set true here.
        5 -> if (!(value2.value as DetailUiState).isLoaded || !(value2.value as DetailUiState).isEnabled) {
            value3.value = false
        }
        6 -> {

            value2.value = false
            value3.value = false
        }
        7 -> if (readBooleanState(value2)) value3.value = true
        else -> if ((value2.value as LibraryUiState).isLoading) value3.value = true
    }
    }
}
