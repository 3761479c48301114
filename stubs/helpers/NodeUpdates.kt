// Stand-in for the UI toolkit (the node's key-hash update, m0.e1_2.x) under another name, written for this project.
package helpers

import androidx.compose.runtime.internal.SlotComposer

object NodeUpdates {
    @JvmStatic fun setKeyHash(hash: Any?, composer: SlotComposer, setter: w2.g_2, composer2: SlotComposer, block: w2.d_2) =
        m0.e1_2.x(hash, composer, setter, composer2, block)
}
