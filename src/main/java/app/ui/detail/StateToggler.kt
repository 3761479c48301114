package app.ui.detail

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text
import app.runtime.MutableState
import app.ui4.ClickLambda

object StateToggler {
    /** Setter of a state-backed flag: the state takes the value given. */
    @JvmStatic
    fun update(state: MutableState<Boolean>, value: Boolean) {
        state.setValue(value)
    }

    /**
     * A label: [text] in [color] (packed ARGB). [defaults] keeps the form of the call. Its restart lambda is
     * [ClickLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ColoredLabel(text: String, color: Long, composer: g1.Composer, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x5b7d2c48)
        invokeComposable({
            Text(text, color = Color(color))
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ClickLambda(changed, defaults, color, text) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
