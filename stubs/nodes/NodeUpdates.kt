// Stand-in for the UI toolkit (the layout node's key-hash update, as m0.e1_2.x does it) under the package nodes, written
// for this project: the hash set through the setter, then the key-hash block applied (runtime.Updater's set and
// applyKeyHash, which take the key-hash setter as the block too).
package nodes

import androidx.compose.runtime.internal.SlotComposer

object NodeUpdates {
    @JvmStatic fun updateKeyHash(hash: Any?, composer: SlotComposer, setter: w2.g_2, composer2: SlotComposer, block: Any?) {
        runtime.Updater.set(composer, hash, setter)
        runtime.Updater.applyKeyHash(composer2, block)
    }
}
