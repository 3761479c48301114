// Stand-in for the UI toolkit (Compose runtime), written for this project: runtime helpers under
// the names (package com.ui.runtime) some compiled files use for them.
package com.ui.runtime

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.internal.NodeUpdates
import androidx.compose.runtime.internal.SlotComposer

object ComposeHelpers {
    @JvmStatic fun changedFlagsOf(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
    /** A new state holding value (the default of a remembered state). */
    @JvmStatic fun constantOf(value: Any?): SnapshotMutableStateImpl<Any?> = androidx.compose.runtime.mutableStateOf(value)
    /** Sets the composite key hash on the node and runs the node's init block. */
    @JvmStatic fun setCompositeKeyHash(hash: Int, composer: SlotComposer, setter: Any?, composer2: SlotComposer, init: Any?) {
        NodeUpdates.set(composer, hash, setter)
        NodeUpdates.init(composer2, init)
    }
    @JvmStatic fun updateCompoundHash(hash: Int, composer: SlotComposer, setter: Any?, composer2: SlotComposer, init: Any?) =
        setCompositeKeyHash(hash, composer, setter, composer2, init)
    /** counter += delta. */
    @JvmStatic fun updateIntState(delta: Int, counter: MutableIntState) { counter.intValue = counter.intValue + delta }
}

object StringFormatter {
    @JvmStatic fun format(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix
}
