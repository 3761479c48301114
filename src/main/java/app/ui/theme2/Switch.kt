package app.ui.theme2

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier

/**
 * The settings switch in the compiled form its restart lambda (app.ui.DialogContentAction kind 3)
 * calls: the toolkit's Switch showing [checked], with no change callback of its own (the row around
 * it takes the click); bit 1 of [defaults] leaves the modifier empty, bit 2 leaves it enabled.
 * [colors] is kept for the restart, the toolkit's default colours drawing it.
 */
object Switch {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun render(checked: Boolean, modifier: w1.q_2?, enabled: Boolean, colors: SwitchColors2?, composer: g1.n_2, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x2c7e5a91)
        invokeComposable({
            androidx.tv.material3.Switch(
                checked = checked,
                onCheckedChange = null,
                modifier = if (defaults and 2 != 0 || modifier == null) Modifier else modifier,
                enabled = defaults and 4 != 0 || enabled,
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui.DialogContentAction(checked, modifier, enabled, colors, changed, defaults) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
