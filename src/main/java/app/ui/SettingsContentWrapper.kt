package app.ui

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable

/**
 * The compiled form of [SettingsContentBox] (modifier, showBackground, content; defaults bit 1: showBackground not
 * given, so true); restart lambda [ScreenContentLambda] variant 2.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SettingsContentWrapper(modifier: w1.q_2, showBackground: Boolean, content: q1.s_2, composer: g1.n_2, changed: Int, defaults: Int) {
    composer.startRestartGroup(0x27c4e0b9)
    invokeComposable({
        SettingsContentBox(modifier, if (defaults and 2 != 0) true else showBackground) { invokeComposable(content, composer, 0, this) }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        ScreenContentLambda(modifier, showBackground, content, changed, defaults) as Function2<CompositionComposer, Int, Unit>
    )
}
