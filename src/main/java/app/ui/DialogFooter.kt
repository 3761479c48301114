package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable

/** A dialog's footer: its content in a row (compiled form: modifier, content, composer, changed, defaults). */
object DialogFooter {
    @JvmStatic
    fun render(modifier: w1.q_2?, content: q1.s_2, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({ Row { invokeComposable(content, composer, 0) } }, composer, changed)
    }
}
