@file:JvmName("DebridSettingsComposablesKt")

package app.ui

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable

/** [showStatusRow] in the compiled form its restart lambda ([DispatchLambda] 0) calls. */
@Suppress("UNCHECKED_CAST")
fun showStatusRow(label: String, summary: String, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x2c5d9e11)
    invokeComposable({ showStatusRow(label, summary, modifier) }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        DispatchLambda(changed, 0, label, summary, modifier) as Function2<CompositionComposer, Int, Unit>
    )
}
