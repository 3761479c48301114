// Stand-in for the UI toolkit (Jetpack Compose foundation FocusableNode, compiled-form names y.p0_2 / y.q0_2),
// written for this project, with the members its focus-change handler (app.account.AccountFunctionAdapter's
// other variant) reads: v_3 isAttached, z onFocusChange, A the focus interaction sent, B the pinned handle,
// C the node's coordinates, y_3 its interaction source, J0() its coroutine scope and Y0(source, interaction) the
// emit; q0_2.w the traversal key of the focused-bounds observers.
package y

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.ModifierNode
import kotlinx.coroutines.CoroutineScope

open class p0_2(@JvmField var y_3: c0.k_2?, @JvmField var z: ((Boolean) -> Unit)?) : ModifierNode() {
    @JvmField var A: FocusInteraction.Focus? = null
    @JvmField var B: i0.k0_2? = null
    @JvmField var C: LayoutCoordinates? = null
    val v_3: Boolean get() = isAttached
    fun J0(): CoroutineScope = coroutineScope
    /** Sends [interaction] on [source] (the node's emitWithFallback). */
    fun Y0(source: c0.k_2, interaction: Interaction) {
        source.tryEmit(interaction)
    }
}

object q0_2 {
    /** The focused-bounds observers' traversal key. */
    @JvmField val w: Any = "androidx.compose.foundation.FocusedBoundsObserverNode"
}
