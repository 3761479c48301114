// Stand-in for the UI toolkit (Compose runtime), written for this project: Updater operations on
// the node of the current node group (the files call them under many names).
package androidx.compose.runtime.internal

object NodeUpdates {
    /** Updater.set: remembers value and calls block(node, value) when it is new or changed. */
    @JvmStatic fun set(composer: SlotComposer, value: Any?, block: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply<Any?, Any?>(value, block)
        }
    }

    /** Updater.init: calls block on a new node only. */
    @JvmStatic fun init(composer: SlotComposer, block: Any?) {
        if (composer.inserting) always(composer, block)
    }

    /** Updater.update / reconcile: calls block on the node every time. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun always(composer: SlotComposer, block: Any?) {
        val node = composer.currentNode()
        try {
            when (block) {
                is Function1<*, *> -> (block as Function1<Any?, Any?>).invoke(node)
                is Function2<*, *, *> -> (block as Function2<Any?, Any?, Any?>).invoke(node, Unit)
            }
        } catch (e: ClassCastException) {
            // a setter that needs a value; nothing is drawn here, so it is left out
        }
    }

    /** end(flag) for each flag: closes one group per flag (a node group when true). */
    @JvmStatic fun endNodes(composer: SlotComposer, vararg flags: Boolean) {
        for (f in flags) composer.end(f)
    }
}
