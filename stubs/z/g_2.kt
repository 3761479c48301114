// Stand-in for the chip frame of another version (the left-out app/compose2/ChipKt under its compiled name z.g_2,
// ComposableCallback cases 27 and 28), written for this project: a(style, modifier, content) composes the content
// in a column on the modifier; b(modifier, style, content) is its defaults form, the content run in that column.
package z

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable

object g_2 {
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun a(style: c_2, modifier: w1.q_2, content: q1.s_2, composer: g1.n_2, changed: Int) =
        invokeComposable({ Column(modifier) { invokeComposable(content, composer, 0, this) } }, composer, changed)

    @JvmStatic @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun b(modifier: w1.q_2, style: c_2, content: Function1<*, *>, composer: g1.n_2, changed: Int, defaults: Int) =
        invokeComposable({ Column(modifier) { (content as Function1<Any?, Any?>).invoke(this) } }, composer, changed)
}
