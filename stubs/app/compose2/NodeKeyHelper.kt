// Stand-in for the UI toolkit (R8's outlined node key-hash update, m0.e1_2.x, under the name ChipKt calls), written
// for this project.
package app.compose2

import androidx.compose.runtime.internal.SlotComposer

object NodeKeyHelper {
    @JvmStatic fun setKeyHash(hash: Any?, composer: SlotComposer, setter: Any, composer2: SlotComposer, block: Any) =
        m0.e1_2.x(hash, composer, setter as w2.g_2, composer2, block as w2.d_2)
}
