package app.home3

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier

/**
 * The classic home's focus backdrop (compiled form), as [MetaPreviewContent] passes it: the focused artwork's reader,
 * the loading flag, and the readers of the backdrop-visible and scrolling flags ([e1.n_2]). They are read when the
 * backdrop draws; the stand-in draws nothing, so only its box in [modifier] stands.
 */
object HomePosterRow {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(artwork: Function0<*>, isLoading: Boolean, backdropVisible: Function0<*>, scrolling: Function0<*>, modifier: Modifier, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({ Box(modifier) }, composer, changed)
    }
}
