/*
 * Builds one of two callbacks for a card at position index, and the secondary constructor used
 * decides which one. Mode 0 takes a MetaPreview. It passes the preview to the function held in
 * pressedState, stores index in the int state, then calls the function held in handler with index.
 * Mode 1 takes a KeyEvent and returns true when the card consumed it. Along the way it keeps the
 * Boolean in pressedState in step with the press and release of the key.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.domain.model.MetaPreview
import app.ui.detail.SelectKeyPredicate4
import app.ui.detail.ToggleExpandAction
import app.ui.detail.RetryHelper
import app.init.FocusHandler

/**
 * mode picks the branch in invoke. The loosely typed fields are cast back there, so each must hold
 * what the matching secondary constructor passes, or invoke throws a ClassCastException.
 */
class CardKeyHandler private constructor(
    val mode: Int,
    val target: Any?,
    val index: Int,
    val pressedState: MutableState<*>,
    val handler: Any?
) : Function1<Any?, Any?> {

    constructor(
        target: MutableIntState,
        index: Int,
        pressedState: MutableState<*>,
        handler: MutableState<*>
    ) : this(0, target, index, pressedState, handler)

    constructor(
        target: Function1<Int, Unit>,
        index: Int,
        handler: FocusHandler,
        pressedState: MutableState<Boolean>
    ) : this(1, target, index, pressedState, handler)

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                val preview = value as MetaPreview
                pressedState.let { state ->
                    (state.value as (MetaPreview) -> Unit).invoke(preview)
                }
                ((target as MutableIntState)).intValue = index
                ((handler as MutableState<*>).value as (Int) -> Unit).invoke(index)
                Unit
            }
            else -> {
                val event = (value as KeyEvent).nativeKeyEvent
                val onClick = target as (Int) -> Unit
                val pressed = pressedState as MutableState<Boolean>
                // An action-0 event with key code 82 marks the card pressed and fires onClick at
                // once, before FocusHandler is consulted.
                if (event.action == 0 && event.keyCode == 82) {
                    pressed.value = true
                    onClick(index)
                    true
                } else if ((handler as FocusHandler).handleKeyEvent(
                        event,
                        SelectKeyPredicate4.instance,
                        ToggleExpandAction(onClick, index, pressed, 0)
                    )) {
                    // The event was consumed by FocusHandler, so an action-1 event clears the
                    // pressed flag and the card does not stay pressed.
                    if (event.action == 1) {
                        pressed.value = false
                    }
                    true
                } else if (event.action == 1 && pressed.value && 
                    (RetryHelper.isDirectionKey(event.keyCode) || event.keyCode == 82)) {
                    // While still pressed, an action-1 direction key or key 82 is swallowed and
                    // clears the flag. Any other event returns false so it propagates.
                    pressed.value = false
                    true
                } else {
                    false
                }
            }
        }
    }
}
