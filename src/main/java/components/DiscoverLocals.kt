package components

import androidx.compose.runtime.staticCompositionLocalOf
import com.sysalin.tv.domain.model.CardDepthStyle

/** The card depth settings the poster cards of a screen draw with (the defaults unless a screen provides its own). */
object CardDepthLocals {
    @JvmField
    val LocalCardDepthStyle = staticCompositionLocalOf { CardDepthStyle() }
}

/** True where posters are shown landscape; the same local as [LocalPosterLandscapeMode]. */
object LandscapeLocals {
    @JvmField
    val LocalIsLandscape = LocalPosterLandscapeMode
}
