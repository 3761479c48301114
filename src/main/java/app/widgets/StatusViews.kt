package app.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import app.home.ModifierContentLambda

/** Status views in compiled form, under the names their restart lambdas call. */
object StatusViews {
    /** The empty state: an empty box in [modifier]. Restart: [ModifierContentLambda] 4. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun EmptyView(modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x77e0b914)
        invokeComposable({ Box(modifier ?: Modifier) }, composer, changed)
        composer.endRestartGroup()?.updateScope(ModifierContentLambda(modifier, changed, 4) as Function2<CompositionComposer, Int, Unit>)
    }
}
