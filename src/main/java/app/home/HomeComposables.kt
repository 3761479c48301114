package app.home

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable

/** Home pieces in compiled form, under the names their restart lambdas call. */
object HomeComposables {

    /**
     * A progress indicator at [progress] (0 to 1) while [visible]. [active] and [textStyle] keep the form
     * of the call. Its restart lambda is [IndicatorLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun Indicator(visible: Boolean, active: Boolean, progress: Float, textStyle: app.text.t0_2?, composer: g1.n_2, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x6b24e90d)
        invokeComposable({
            if (visible) CircularProgressIndicator(progress = { progress })
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            IndicatorLambda(visible, active, progress, textStyle, changed, defaults, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * An action button in [modifier] that runs [onClick] while [enabled], showing the loading indicator while
     * [loading]. The style, colour, flags and [onLongClick] keep the form of the call. Its restart lambda is
     * [ActionBarLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun ActionBar(
        modifier: w1.q_2?, onClick: () -> Unit, style: app.components.ButtonStyle?, color: Long, focused: Boolean,
        selected: Boolean, enabled: Boolean, loading: Boolean, onLongClick: Function0<*>?, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x19d7a6c3)
        invokeComposable({
            androidx.tv.material3.Button(onClick = onClick, modifier = modifier ?: androidx.compose.ui.Modifier, enabled = enabled) {
                if (loading) components.LoadingIndicator()
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ActionBarLambda(modifier, onClick, style, color, focused, selected, enabled, loading, onLongClick, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
