// Stand-in for the UI toolkit (Compose runtime), written for this project: Updater and cache in the
// source form (Updater<Node>(composer).set(value, setter); composer.cache(invalid) { ... }).
package androidx.compose.runtime

import androidx.compose.runtime.internal.NodeUpdates
import androidx.compose.runtime.internal.SlotComposer

/** Updates the node of the current node group (T is the node type; setters are checked at run time). */
class Updater<T>(@JvmField val composer: SlotComposer) {
    /** Calls block(node, value) when value is new or changed. */
    fun set(value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    /** Same as set (the real one also runs when the node is reused). */
    fun update(value: Any?, block: Any?) = NodeUpdates.set(composer, value, block)
    /** Calls block(node) on a new node only. */
    fun init(block: Any?) = NodeUpdates.init(composer, block)
    /** Calls block(node) every time. */
    fun reconcile(block: Any?) = NodeUpdates.always(composer, block)
}

/** Remembers block() until invalid is true. */
inline fun <T> SlotComposer.cache(invalid: Boolean, block: () -> T): T {
    var v = rememberedValue()
    if (invalid || v === androidx.compose.runtime.internal.EmptySlot) { v = block(); updateRememberedValue(v) }
    @Suppress("UNCHECKED_CAST")
    return v as T
}
