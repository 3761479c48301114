package app.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import app.home.ModifierContentLambda

/** Detail pieces in compiled form, under the names their restart lambdas call. */
object DetailComponents {
    /** The detail page's placeholder while nothing is loaded: an empty box in [modifier]. Restart: [ModifierContentLambda] 1. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun DetailPlaceholder(modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x1a9c4e37)
        invokeComposable({ Box(modifier ?: Modifier) }, composer, changed)
        composer.endRestartGroup()?.updateScope(ModifierContentLambda(modifier, changed, 1) as Function2<CompositionComposer, Int, Unit>)
    }
}
