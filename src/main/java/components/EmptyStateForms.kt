package components

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** [EmptyState] as compiled callers call it (composer passed in). */
object EmptyState {
    /**
     * The title and subtitle with an icon; bit 3 of [defaults] means no modifier was given
     * (the vertical offset is not used).
     */
    @JvmStatic
    fun EmptyMessage(
        title: String,
        subtitle: String,
        icon: ImageVector,
        modifier: Modifier?,
        offset: Float,
        composer: g1.n_2,
        changed: Int,
        defaults: Int,
    ) {
        val actual = if (defaults and 8 != 0 || modifier == null) Modifier else modifier
        invokeComposable({ EmptyState(title, subtitle, icon, actual) }, composer, changed)
    }
}

/** The loading spinner as compiled callers call it. */
object LoadingIndicator {
    /** Bit 0 of [defaults] means no modifier, bit 1 no colour (the theme's primary). */
    @JvmStatic
    fun Spinner(modifier: Modifier?, color: Long, composer: g1.n_2, changed: Int, defaults: Int) {
        LoadingIndicator(modifier, color, composer, changed, defaults)
    }
}
