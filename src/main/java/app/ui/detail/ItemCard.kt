package app.ui.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.draw.clip

/** The row item card that [ItemsRenderer] draws, in compiled form. */
object ItemCard {
    /** The card: a box in [modifier], clipped to [shape]; the defaults mask keeps the form of the call. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(shape: l0.f_2, modifier: w1.q_2, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({ Box(modifier = modifier.clip(shape)) }, composer, changed)
    }
}
