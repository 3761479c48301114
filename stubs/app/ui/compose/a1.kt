// Stand-in for the UI toolkit (material3 OutlinedTextFieldDefaults in compiled form, under the renamed package
// app.ui.compose), written for this project: a1.a is the object; a(enabled, interactionSource, modifier, colors,
// shape, focusedBorderThickness, unfocusedBorderThickness, composer, changed, default) is ContainerBox, a node
// behind the field; b(value, innerTextField, enabled, singleLine, visualTransformation, interactionSource, label,
// placeholder, colors, contentPadding, container, composer, changed) is DecorationBox: the container, the label,
// the placeholder while the value is empty, and the field. The real parameter order, less the ones the shrinker
// dropped. Nothing is drawn.
package app.ui.compose

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import w1.q_2

class a1 private constructor() {
    @Suppress("UNUSED_PARAMETER")
    fun a(enabled: Boolean, interactionSource: c0.k_2?, modifier: q_2?, colors: b2_2?, shape: d2.y0_2?, focusedBorderThickness: Float,
          unfocusedBorderThickness: Float, composer: SlotComposer, changed: Int, default: Int) {
        emitNode((modifier ?: w1.n_2.b).record("textFieldContainer")) {}
    }

    @Suppress("UNUSED_PARAMETER")
    fun b(value: String, innerTextField: Function2<*, *, *>?, enabled: Boolean, singleLine: Boolean, visualTransformation: m3.i0_2?,
          interactionSource: c0.k_2?, label: Function2<*, *, *>?, placeholder: Function2<*, *, *>?, colors: b2_2?,
          contentPadding: app.timeline.l1_2?, container: q1.s_2?, composer: SlotComposer, changed: Int) {
        emitNode(w1.n_2.b.record("textFieldDecoration")) {
            invokeComposable(container, currentComposer, 0)
            invokeComposable(label, currentComposer, 0)
            if (value.isEmpty()) invokeComposable(placeholder, currentComposer, 0)
            invokeComposable(innerTextField, currentComposer, 0)
        }
    }

    companion object {
        @JvmField val a = a1()
    }
}
