// Stand-in for the UI toolkit (Compose foundation background, scroll and clickable under the renamed holders
// foundation.BackgroundModifiers/ScheduledRecording), written for this project: each hands on to
// foundation.Decorations, foundation.BackgroundKt and y.w_2.b.
package foundation

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.graphics.Shape

object BackgroundModifiers {
    @JvmStatic fun background(modifier: w1.q_2, color: Long, shape: Shape): w1.ModifierChain = Decorations.background(modifier, color, shape)
    @JvmStatic fun scroll(modifier: w1.q_2, state: y.j2_2, enabled: Boolean): w1.ModifierChain = BackgroundKt.scroll(modifier, state, enabled)
    @JvmStatic fun rememberScrollState(composer: SlotComposer): y.j2_2 = BackgroundKt.rememberScrollState(composer)
}

object ScheduledRecording {
    @JvmStatic fun clickable(modifier: w1.q_2, enabled: Boolean, onClickLabel: String?, onClick: Function0<*>, mask: Int): w1.ModifierChain =
        y.w_2.b(modifier, enabled, onClickLabel, onClick, mask)
}
