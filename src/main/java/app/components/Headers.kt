/*
 * Wraps the SectionHeader composable in its own restart group so that it can be recomposed alone,
 * without recomposing its caller.
 */
package app.components

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.text.TextStyle
import app.ui4.SectionHeader

/** The card header ([SectionHeader]: label, title, style, focus, subtitle) in compiled form; restart lambda app.profile.ComposeLambda variant 12. */
object Headers {
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun SectionHeader(label: String?, title: String, style: h3.t0_2, isFocused: Boolean, subtitle: String?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6a41c0d3)
        // The style arrives untyped and is cast to TextStyle, so any other value throws a
        // ClassCastException.
        invokeComposable({ SectionHeader(label, title, style as TextStyle, isFocused, subtitle) }, composer, changed)
        // When a scope comes back, its lambda replays this call with the same captured arguments.
        composer.endRestartGroup()?.updateScope(
            app.profile.ComposeLambda(label, title, style, isFocused, subtitle, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
