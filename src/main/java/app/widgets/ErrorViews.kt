package app.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.home.ModifierContentLambda
import com.sysalin.livetv.R

/** Error views in compiled form, under the names their restart lambdas call. */
object ErrorViews {
    /** The generic error text (error_generic) in [modifier]. Restart: [ModifierContentLambda] 3. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ErrorView(modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x3f61d2a8)
        invokeComposable({ Box(modifier ?: Modifier) { Text(stringResource(R.string.error_generic)) } }, composer, changed)
        composer.endRestartGroup()?.updateScope(ModifierContentLambda(modifier, changed, 3) as Function2<CompositionComposer, Int, Unit>)
    }
}
