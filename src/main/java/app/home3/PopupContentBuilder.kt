package app.home3

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** The home popup in compiled form, under the name its restart lambda ([ScreenLambda]) calls. */
object PopupContentBuilder {

    /**
     * The popup in [modifier]: the text of each of [items], a retry button running [onRetry] while [isEnabled],
     * and a close button running [onDismiss]. [isFocused], [isSelected] and [onAction] keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun render(
        onDismiss: () -> Unit, onRetry: () -> Unit, isFocused: Boolean, isSelected: Boolean, isEnabled: Boolean,
        items: List<*>, onAction: () -> Unit, modifier: w1.q_2?, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x63a8e051)
        invokeComposable({
            Column(modifier ?: Modifier) {
                items.forEach { Text(it.toString()) }
                Button(onClick = onRetry, enabled = isEnabled) { Text(stringResource(R.string.action_retry)) }
                Button(onClick = onDismiss) { Text(stringResource(R.string.action_close)) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ScreenLambda(onDismiss, onRetry, isFocused, isSelected, isEnabled, items, onAction, modifier, changed, 0)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
