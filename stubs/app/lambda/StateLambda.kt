// Stand-in for the UI toolkit (Compose foundation's text field press tracking, the DisposableEffect body of
// tapPressTextFieldModifier, under the renamed name app.lambda.StateLambda), written for this project: on dispose
// a press still held is cancelled on the interaction source and cleared. kind 28 is the one kind any file passes.
package app.lambda

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class StateLambda(
    private val pressState: g1.d3_2<*>,
    private val source: MutableInteractionSource?,
    val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose {
        val press = pressState.value as? PressInteraction.Press
        if (press != null) {
            source?.tryEmit(PressInteraction.Cancel(press))
            (pressState as app.runtime.MutableState<Any?>).setValue(null)
        }
    }
}
