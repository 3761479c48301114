// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/**
 * The composer under another name. All composer names are one line of classes
 * (androidx.compose.runtime.internal.SlotComposer <- g1.n_2 <- ... <- CompositionComposer), so the
 * one composer object is every one of them.
 */
abstract class k0_2 internal constructor(composition: androidx.compose.runtime.internal.Composition) :
    runtime.ComposeContext(composition) {
    companion object {
        @JvmField val Empty: androidx.compose.runtime.internal.EmptySlot = androidx.compose.runtime.internal.EmptySlot
    }
}
