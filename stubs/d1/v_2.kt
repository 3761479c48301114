// Stand-in for the UI toolkit (material3 TriStateCheckbox, compiled-form name d1.v_2), written for this project:
// c(state, onClick, checkmarkStroke, outlineStroke, modifier, enabled, colors, composer, changed) is a button
// showing the state that runs onClick while enabled; strokes and colours are passed and unused.
package d1

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable

object v_2 {
    @JvmStatic fun c(state: g3.a_2, onClick: Function0<*>?, checkmarkStroke: f2.h_2, outlineStroke: f2.h_2, modifier: w1.q_2?,
                     enabled: Boolean, colors: q_2?, composer: SlotComposer, changed: Int) {
        invokeComposable({
            androidx.tv.material3.Button(onClick = { onClick?.invoke() }, modifier = modifier ?: w1.n_2.b, enabled = enabled && onClick != null) {
                androidx.tv.material3.Text(state.toString())
            }
        }, composer, changed)
    }
}
