package components

import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.SlotComposer

/** The progress indicators of the library screen (while the library syncs). */
object Indicators {
    /** The spinning indicator; [color] 0 with bit 2 of [defaults] set gives the theme's colour. */
    @JvmStatic
    fun CircularIndicator(modifier: Modifier?, color: Long, composer: SlotComposer, changed: Int, defaults: Int) =
        LoadingIndicator(modifier, color, composer, changed, defaults)
}
