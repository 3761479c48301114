package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Alignment
import androidx.tv.material3.Text

/** The settings' empty state in compiled form (its restart lambda is [DispatchLambda] 1). */
object EmptyState {
    /** The empty state's message (compiled form, UiContentLambda2 kind 11): the text. */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun Message(changed: Int, composer: g1.n_2?, label: String?) {
        composer?.let { invokeComposable({ Text(label.orEmpty()) }, it, changed) }
    }

    /** The [title] over the [subtitle], centred in [modifier]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun show(title: String, subtitle: String, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x2c5d9e12)
        invokeComposable({
            Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(title)
                Text(subtitle)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            DispatchLambda(changed, 1, title, subtitle, modifier) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
