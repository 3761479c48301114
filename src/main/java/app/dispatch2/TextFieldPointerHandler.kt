package app.dispatch2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.awaitEachGesture
import androidx.compose.ui.input.pointer.awaitFirstDown
import androidx.compose.ui.input.pointer.changedToUp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The text field's tap-and-press handler (TextFieldLambda kind 0): a down emits a press on [source] (cancelling one
 * still held) and keeps it in [pressState]; the gesture's up releases it and taps [onTap]'s current callback at the
 * up position, a consumed change before the up cancels it.
 */
class TextFieldPointerHandler(
    private val scope: CoroutineScope,
    private val pressState: app.runtime.MutableState<*>,
    private val source: MutableInteractionSource?,
    private val onTap: g1.d3_2<*>,
) : PointerInputEventHandler {
    @Suppress("UNCHECKED_CAST")
    private val state get() = pressState as app.runtime.MutableState<Any?>

    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val down = awaitFirstDown()
            down.consume()
            scope.launch {
                end(cancelled = true)
                val press = PressInteraction.Press(down.position)
                source?.emit(press)
                state.setValue(press)
            }
            var up: PointerInputChange? = null
            while (up == null) {
                val changes = awaitPointerEvent().changes
                if (changes.all { it.changedToUp() }) up = changes.first()
                else if (changes.any { it.isConsumed }) break
            }
            val tapped = up
            scope.launch { end(cancelled = tapped == null) }
            if (tapped != null) {
                tapped.consume()
                @Suppress("UNCHECKED_CAST")
                (onTap.value as ItemPreview).invoke(tapped.position)
            }
        }
    }

    private suspend fun end(cancelled: Boolean) {
        val press = state.value as? PressInteraction.Press ?: return
        source?.emit(if (cancelled) PressInteraction.Cancel(press) else PressInteraction.Release(press))
        state.setValue(null)
    }
}
