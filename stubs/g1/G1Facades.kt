// Stand-in for the UI toolkit (Compose runtime), written for this project: runtime functions and
// types under the readable names some files use in package g1.
package g1

import androidx.compose.runtime.internal.EmptySlot
import androidx.compose.runtime.internal.NodeUpdates
import androidx.compose.runtime.internal.SlotComposer

object Updater {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
    @JvmStatic fun set(composer: SlotComposer, value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    @JvmStatic fun reconcile(composer: SlotComposer, block: Any?) = NodeUpdates.always(composer, block)
}

object ComposerEmpty { @JvmField val EMPTY: EmptySlot = EmptySlot }

object StringFormatter {
    @JvmStatic fun wrapValue(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix
}
