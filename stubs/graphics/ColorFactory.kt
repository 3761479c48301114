// Stand-in for the UI toolkit (Color(Int) and Color(Long) in compiled form, under the renamed package graphics),
// written for this project: both hand on to androidx.compose.ui.graphics.Color.
package graphics

import androidx.compose.ui.graphics.Color

object ColorFactory {
    /** Color(argb) from a packed 32-bit ARGB int. */
    @JvmStatic fun fromInt(argb: Int): Color = Color(argb)

    /** Color(argb) from a packed ARGB value held in a long. */
    @JvmStatic fun fromLong(argb: Long): Color = Color(argb)
}
