// Stand-in for the UI toolkit (Compose runtime slot-removal types under the renamed package runtime), written for this
// project: the kinds of value a removed slot may hold, and SlotHelpers.clearSlot, which empties the slot at index.
package runtime

/** ComposeNodeLifecycleCallback. */
interface NodeLifecycleCallback
/** ReusableRememberObserver. */
interface ReusableObserver
/** RememberObserverHolder. */
interface RememberObserverHolder
/** RecomposeScopeImpl as a slot value: release() drops it from its composition. */
interface RecomposeScopeHolder { fun release() }

object SlotHelpers {
    /** Empties the slot at [index] when it still holds [value]. */
    @JvmStatic fun clearSlot(slots: slots.SlotList, index: Int, value: Any?) {
        if (slots.values.getOrNull(index) === value) slots.values[index] = ComposerMarkers.EMPTY
    }
}
