// Stand-in for the UI toolkit (a compiled-form lazy list's state z.c_2 and its item builder z.d_2), written for this project: the builder keeps its entries in a and a(state, composer, changed) composes each entry in order (pick: the state carries nothing the callers read).
package z

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable

open class c_2

class d_2 {
    @JvmField val a: MutableList<Any?> = mutableListOf()
    fun a(state: c_2, composer: SlotComposer, changed: Int) { for (entry in a.toList()) invokeComposable(entry, composer, 0) }
}
