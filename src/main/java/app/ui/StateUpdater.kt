/*
 * Turns UI callbacks such as focus events, text input, selections, layout coordinates and sizes
 * into writes on one shared state. Behavior depends only on kind, which is fixed at construction,
 * so each caller must pair its kind with the argument type, and sometimes the state content, that
 * the branch casts to. Many kinds pass focus handling to StringResources.applyFocus. Kind 7 builds
 * a settings copy instead of writing.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import app.dispatch2.StringResources
import app.livetv2.LiveTvSettings
import retry.BooleanUpdateEvent

/** Callbacks that write their argument into [state]; [kind] selects which one. */
class StateUpdater(
    val kind: Int,
    val state: MutableState<Any?>
) : (Any?) -> Any? {
    /**
     * Returns Unit for every kind except 7, which returns a new LiveTvSettings. An argument of the
     * wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // applyFocus receives the event and the state. Kinds 0, 3, 12, 17–19, 22–25, 27
                // and 28, plus the else branch, all take this same path.
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            1 -> {
                // Kinds 1, 2 and 8 store the string exactly as given. Only kind 4 filters it
                // first.
                val s = value as String
                state.value = s
                Unit
            }
            2 -> {
                val s = value as String
                state.value = s
                Unit
            }
            3 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            4 -> {
                // Keeps only the digits of the input.
                val s = value as String
                val builder = StringBuilder()
                val length = s.length
                for (i in 0 until length) {
                    val charAt = s[i]
                    // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9. For
                    // example, "a1-2" stores "12", and input with no digits stores an empty
                    // string.
                    if (Character.isDigit(charAt)) {
                        builder.append(charAt)
                    }
                }
                val s1 = builder.toString()
                state.value = s1
                Unit
            }
            5 -> {
                // Kinds 5, 6, 20 and 21 write only when the focus flag differs, so an unchanged
                // focus leaves the state untouched. They throw if the state does not already hold
                // a Boolean.
                val b = (value as BooleanUpdateEvent).isFocused()
                if ((state.value as Boolean) != b) {
                    state.value = b
                }
                Unit
            }
            6 -> {
                val b = (value as BooleanUpdateEvent).isFocused()
                if ((state.value as Boolean) != b) {
                    state.value = b
                }
                Unit
            }
            7 -> {
                // Toggles the id held in state within the hidden set.
                val st = value as LiveTvSettings
                val hidden = st.homeRowHiddenProfiles
                // For example, a state of 2.9 is compared as "2".
                val id = (state.value as Number).toInt().toString()
                // State is not written here. The caller must use the returned copy. With hidden
                // {"1","2"}, id 2 gives {"1"} and id 3 gives {"1","2","3"}. Number.toInt truncates
                // any fraction.
                st.copy(homeRowHiddenProfiles = if (hidden.contains(id)) hidden - id else hidden + id)
            }
            8 -> {
                val s = value as String
                state.value = s
                Unit
            }
            9 -> {
                val event = value as BooleanUpdateEvent
                // Kinds 9 and 10 write on every call, storing true if either focus check is true.
                val b = event.isFocused() || event.hasFocus()
                state.value = b
                Unit
            }
            10 -> {
                val event = value as BooleanUpdateEvent
                val b = event.isFocused() || event.hasFocus()
                state.value = b
                Unit
            }
            11 -> {
                // Kinds 11, 13, 14 and 15 store the cast value as it is. The cast only checks the
                // value's type.
                val selection = value as SelectedOption
                state.value = selection
                Unit
            }
            12 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            13 -> {
                val source = value as IntegrationSource
                state.value = source
                Unit
            }
            14 -> {
                val coordinates = value as LayoutCoordinates
                state.value = coordinates
                Unit
            }
            15 -> {
                val source = value as IntegrationSource
                state.value = source
                Unit
            }
            16 -> {
                // A null passes the nullable cast, so a null size clears the state.
                state.value = value as IntSize?
                Unit
            }
            17 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            18 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            19 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            20 -> {
                val b = (value as BooleanUpdateEvent).isFocused()
                if ((state.value as Boolean) != b) {
                    state.value = b
                }
                Unit
            }
            21 -> {
                val b = (value as BooleanUpdateEvent).isFocused()
                if ((state.value as Boolean) != b) {
                    state.value = b
                }
                Unit
            }
            22 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            23 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            24 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            25 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            26 -> {
                // The cast is to a non-null Boolean, so a null argument throws here.
                val b = value as Boolean
                state.value = b
                Unit
            }
            27 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            28 -> {
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
            else -> {
                // Every kind above 28, and any negative kind, lands here and is treated as a focus
                // event.
                StringResources.applyFocus(value as BooleanUpdateEvent, state)
                Unit
            }
        }
    }

    companion object {
        /** Writes [value] into [state] ([StateUpdateAction] case 2). */
        @JvmStatic
        fun update(state: com.ui.runtime.StateCell<Any?>, value: Boolean) = state.setValue(value)
    }
}
