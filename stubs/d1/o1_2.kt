// Stand-in for the UI toolkit (material3, compiled-form name d1.o1_2), written for this project: a(onClick,
// modifier, enabled, shape, colors, elevation, contentPadding, composer, changed) is a button without content
// that runs onClick while enabled; shape, colours, elevation and padding are passed and unused.
package d1

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable

object o1_2 {
    /** The default surface parameters: no shadow elevation. */
    @JvmStatic fun g(): m_2 = m_2(0f)
    @JvmStatic fun a(onClick: Function0<*>, modifier: w1.q_2?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
                     contentPadding: Any?, composer: SlotComposer, changed: Int) {
        invokeComposable({
            androidx.tv.material3.Button(onClick = { onClick.invoke() }, modifier = modifier ?: w1.n_2.b, enabled = enabled) {}
        }, composer, changed)
    }
}
