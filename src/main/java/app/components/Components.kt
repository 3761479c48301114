package app.components

import androidx.compose.runtime.internal.CompositionComposer
import app.home.ModifierContentLambda

/** Shared pieces in compiled form, under the names their restart lambdas call. */
object Components {
    /** The app's loading spinner ([components.LoadingIndicator]) in [modifier]. Restart: [ModifierContentLambda] 2. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun LoadingIndicator(modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x4b7d20c6)
        components.LoadingIndicator(modifier, composer, changed, 0)
        composer.endRestartGroup()?.updateScope(ModifierContentLambda(modifier, changed, 2) as Function2<CompositionComposer, Int, Unit>)
    }
}
