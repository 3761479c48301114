// Stand-in for the UI toolkit (Compose runtime's Updater.set of the composite key hash, under the holder name
// app.compose.NodeHelpers), written for this project; it hands on to m0.e1_2.x.
package app.compose

object NodeHelpers {
    @JvmStatic fun setKeyHash(hash: Any?, composer: Any?, setter: Any, composer2: Any?, block: Any) =
        m0.e1_2.x(hash, composer as androidx.compose.runtime.internal.SlotComposer, setter as w2.g_2, composer2 as androidx.compose.runtime.internal.SlotComposer, block as w2.d_2)
}
