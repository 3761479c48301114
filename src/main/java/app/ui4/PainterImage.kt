/*
 * Fills the modifier with the brush only while visible, inside a restart group whose scope can
 * call it again.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

/**
 * [modifier] filled with [brush] while [visible], in the compiled form its restart lambda
 * ([ScreenContentLambda] 0) calls.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun PainterImage(modifier: w1.q_2?, visible: Boolean, brush: d2.w_2, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x47a3e9c0)
    // A null modifier falls back to the plain Modifier.
    invokeComposable({
        if (visible) Box((modifier ?: Modifier).background(brush as Brush))
    }, composer, changed)
    // When a scope comes back, ScreenContentLambda is registered to repeat this call with the same
    // four arguments.
    composer.endRestartGroup()?.updateScope(
        ScreenContentLambda(modifier, visible, brush, changed) as Function2<CompositionComposer, Int, Unit>
    )
}
