package app.ui.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The compiled-form composables ContinueWatchingItemContent calls by their file name. */
object DeferredActionKt {
    /**
     * The space a continue-watching row keeps above or below its cards, [height] dp high; whether it is
     * [focused], [enabled] and the header [style] it is given are passed and unused (no file tells their work).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun DeferredAction(focused: Boolean, enabled: Boolean, height: Int, style: h3.t0_2, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({ Spacer(Modifier.height(height.dp)) }, composer, changed)
    }
}
