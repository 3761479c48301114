// Stand-in for the UI toolkit (Compose animation AnimatedContent in compiled form, under the renamed holder
// animation.AnimatedSlots), written for this project: content(targetState, modifier, transitionSpec,
// contentAlignment, label, contentKey, content, composer, changed, default) is v.j_2.a.
package animation

import androidx.compose.runtime.internal.SlotComposer

object AnimatedSlots {
    @JvmStatic fun content(targetState: Any?, modifier: w1.q_2?, transitionSpec: Any?, contentAlignment: Any?, label: String?,
                           contentKey: Any?, content: Any?, composer: SlotComposer, changed: Int, default: Int) =
        v.j_2.a(targetState, modifier, transitionSpec, contentAlignment, label, contentKey, content, composer, changed, default)
}
