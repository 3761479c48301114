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
    /** counter += delta, for a counter declared under the runtime.MutableIntState name. */
    @JvmStatic fun updateIntState(delta: Int, counter: runtime.MutableIntState) { counter.setIntValue(counter.intValue + delta) }

    /**
     * A string resource read inside its own replace group (what the compiled files do for a string
     * chosen in one branch): startReplaceGroup(key), stringResource(id), end(isNode).
     */
    @JvmStatic fun stringInGroup(composer: SlotComposer, key: Int, id: Int, composer2: SlotComposer, isNode: Boolean): String {
        composer.startReplaceGroup(key)
        val text = stringResource(id, composer2)
        composer.end(isNode)
        return text
    }

    /** stringResource(id) in compiled form (reads the host's resources through LocalContext). */
    @JvmStatic fun stringResource(id: Int, composer: SlotComposer): String =
        (composer.consume(androidx.compose.ui.platform.LocalContext) as android.content.Context).resources.getString(id)
}

object StringFormatter {
    @JvmStatic fun format(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix
}
