// Stand-in for the UI toolkit (Compose foundation scroll, compiled form under the renamed holder
// foundation.BackgroundKt), written for this project: the scroll modifier records on the modifier chain
// (y.l.s, verticalScroll) and the remembered scroll state is a y.j2_2 kept in the composer's slot.
package foundation

import androidx.compose.runtime.internal.SlotComposer

object BackgroundKt {
    @JvmStatic fun scroll(modifier: w1.q_2, state: y.j2_2, enabled: Boolean): w1.ModifierChain = y.l.s(modifier, state, enabled)

    @JvmStatic fun rememberScrollState(composer: SlotComposer): y.j2_2 {
        val kept = composer.rememberedValue()
        if (kept is y.j2_2) return kept
        return y.j2_2(0).also { composer.updateRememberedValue(it) }
    }
}
