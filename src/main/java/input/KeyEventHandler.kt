package input

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Whether the select key is held on a row. */
enum class PressState { None, Pressed }

/** A row's key-hold marker; [timeoutMs] is how long a hold lasts (Long.MAX_VALUE: until the key is released). */
class KeyHoldElement(val timeoutMs: Long) : w1.q_2.Element

/**
 * A settings row's keys (SettingsLambda kind 5). Select held for [LONG_PRESS_MS] runs [onLongPress] and the release is
 * then consumed; released sooner, it goes to [onKeyEvent]. Menu goes to [onSettings]; other keys go to [onKeyEvent].
 * Pick: the density, the row source and the second reference are kept unused (no file tells their part).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class KeyEventHandler(
    private val pressState: AtomicReference<*>,
    private val pressCounter: AtomicInteger,
    private val longPressJob: AtomicReference<*>,
    rowSource: app.coroutines.RowSource,
    private val onLongPress: Function0<*>,
    density: Any?,
    private val scope: CoroutineScope,
    second: AtomicReference<*>,
    private val onSettings: Function1<*, *>,
    private val handled: AtomicReference<*>,
    private val onKeyEvent: Function1<*, *>,
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val event = value as KeyEvent
        if (event.key == Key.Menu) return (onSettings as (Any?) -> Any?)(event) == true
        if (event.key != Key.DirectionCenter && event.key != Key.Enter) return (onKeyEvent as (Any?) -> Any?)(event) == true
        val state = pressState as AtomicReference<Any?>
        if (event.type == KeyEventType.KeyDown) {
            if (state.get() == PressState.None) {
                state.set(PressState.Pressed)
                (handled as AtomicReference<Any?>).set(false)
                pressCounter.incrementAndGet()
                (longPressJob as AtomicReference<Any?>).set(scope.launch {
                    delay(LONG_PRESS_MS)
                    handled.set(true)
                    onLongPress.invoke()
                })
            }
            return true
        }
        state.set(PressState.None)
        (longPressJob.get() as? Job)?.cancel()
        return handled.get() == true || (onKeyEvent as (Any?) -> Any?)(event) == true
    }

    companion object {
        const val LONG_PRESS_MS = 500L
    }
}
