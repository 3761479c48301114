package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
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

    /** A content card, scaled by [scale] while [focused]; the item, text style, title flag and style keep the form of the call. Restart: [ContentCardLambda]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun ContentCard(
        item: app.media.MediaItem?, focused: Boolean, scale: Float, textStyle: app.text.t0_2?, showTitle: Boolean,
        style: app.components.CardStyle?, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x2c1f6a51)
        invokeComposable({ Box(Modifier.scale(if (focused) scale else 1f)) }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentCardLambda(item, focused, scale, textStyle, showTitle, style, changed, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** The home's background: [modifier] filled with the theme's background colour. Restart: [ModifierContentLambda] 0. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Background(modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x5e03b7a2)
        invokeComposable({ Box((modifier ?: Modifier).background(MaterialTheme.colorScheme.background)) }, composer, changed)
        composer.endRestartGroup()?.updateScope(ModifierContentLambda(modifier, changed, 0) as Function2<CompositionComposer, Int, Unit>)
    }
}
