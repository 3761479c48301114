// Stand-in for the UI toolkit (R8-merged class of Compose material pieces under the name app.compose.CacheEntry2),
// written for this project: renderStyledContent(contentColor, textStyle, content, composer, changed) is
// ProvideContentColorTextStyle — content runs with LocalContentColor and the merged LocalTextStyle provided
// (the same as io.sentry.config.a_2.f, its material3 twin).
package app.compose

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record

object CacheEntry2 {
    @JvmStatic
    fun renderStyledContent(contentColor: Long, textStyle: h3.t0_2, content: Function2<*, *, *>,
                            composer: androidx.compose.runtime.internal.SlotComposer, changed: Int) =
        io.sentry.config.a_2.f(contentColor, textStyle, content, composer, changed)

    /** The text field's decoration in compiled form (pick, from the slots `app.ui.compose.a1.b` takes): the container,
     *  the label, the placeholder (given a modifier) while the value is empty, and the field; nothing is drawn. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun renderTextField(value: CharSequence?, innerTextField: Function2<*, *, *>?, type: app.ui.compose.e2_2?,
                        placeholder: Function3<*, *, *, *>?, label: Function2<*, *, *>?, singleLine: Boolean, enabled: Boolean,
                        interactionSource: c0.k_2?, padding: app.timeline.ClearFocusAction?, colors: app.ui.compose.b2_2?,
                        container: q1.s_2?, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, changed1: Int) {
        emitNode(w1.n_2.b.record("textFieldDecoration")) {
            invokeComposable(container, currentComposer, 0)
            invokeComposable(label, currentComposer, 0)
            if (value.isNullOrEmpty()) invokeComposable(placeholder, currentComposer, 0, w1.n_2.b)
            invokeComposable(innerTextField, currentComposer, 0)
        }
    }
}
