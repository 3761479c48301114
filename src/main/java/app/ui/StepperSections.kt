package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable

/** The settings' stepper row; compiled callers reach it as ContinueWatchingSection.showSection. */
object StepperSections {
    /**
     * A stepper row: the first-commit [StepperCard] (title, [subtitle], [value] beside it, the -/+
     * buttons around the [progress] track) dimmed while not [enabled]. The three callbacks are the
     * card's decrease click, decrease long click and increase click, in that order. Its restart
     * lambda is [SettingsSection].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun showSection(
        title: String, subtitle: String?, value: String, enabled: Boolean, progress: Float,
        onDecrease: Function0<*>, onDecreaseLong: Function0<*>, onIncrease: Function0<*>,
        modifier: w1.q_2, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x5e7a1c03)
        invokeComposable({
            val alpha = if (enabled) 1f else 0.4f
            val card = StepperCard(
                alpha, value, title, subtitle, enabled,
                { onDecrease.invoke() }, { onDecreaseLong.invoke() }, { onIncrease.invoke() }, progress,
            )
            Column(modifier = modifier) {
                with(card) { Content() }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SettingsSection(title, subtitle, value, enabled, progress, onDecrease, onDecreaseLong, onIncrease, modifier, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
