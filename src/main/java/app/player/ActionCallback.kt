/*
 * Turns a Compose state holder and an optional action into one single-argument function whose
 * behaviour is picked by an integer kind. Focus kinds copy a FocusState's focus flag into the
 * state and run the action when focus is gained. Selection kinds take an EpgProgram or a String,
 * reset the state, record a navigation anchor with PlayerSettingsFlow, then run the action. Each
 * branch casts its argument unchecked, so the argument must match the kind.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.livetv.util.AppHelpers
import app.livetv2.EpgProgram
import app.ui3.LoadState
import app.ui3.PlayerSettingsFlow

/**
 * Callback shared by several focus and selection handlers; [kind] picks the behaviour.
 */
class ActionCallback(
    private val visible: MutableState<Any?>,
    private val onDone: (() -> Unit)?,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * The unchecked cast lets branches write Boolean, null or LoadState values, so the passed
     * state must accept whatever the chosen kind writes.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(onDone: (() -> Unit)?, visible: MutableState<*>, kind: Int) : this(visible as MutableState<Any?>, onDone, kind)

    override fun invoke(arg: Any?) {
        when (kind) {
            // Ignores its argument and sets the state to true only when no action was given; with
            // an action it does nothing.
            0 -> {
                if (onDone == null) {
                    visible.value = true
                }
            }
            // The only focus kind that tolerates a null action.
            1 -> {
                val focus = arg as FocusState
                visible.value = focus.isFocused
                if (focus.isFocused && onDone != null) {
                    onDone.invoke()
                }
            }
            // This rule also covers kinds 3, 4, 9 to 12 and any unlisted value: a null action
            // throws on gaining focus, while losing focus only writes false.
            2 -> {
                val focus = arg as FocusState
                visible.value = focus.isFocused
                if (focus.isFocused) {
                    onDone!!.invoke()
                }
            }
            3 -> {
                val focus = arg as FocusState
                visible.value = focus.isFocused
                if (focus.isFocused) {
                    onDone!!.invoke()
                }
            }
            4 -> {
                val focus = arg as FocusState
                visible.value = focus.isFocused
                if (focus.isFocused) {
                    onDone!!.invoke()
                }
            }
            // Kinds 5 and 6 clear the state to null and use the program's display title as the
            // anchor.
            5 -> {
                val program = arg as EpgProgram
                visible.value = null
                PlayerSettingsFlow.captureNavigationAnchor(AppHelpers.getDisplayTitle(program, null))
                onDone!!.invoke()
            }
            6 -> {
                val program = arg as EpgProgram
                visible.value = null
                PlayerSettingsFlow.captureNavigationAnchor(AppHelpers.getDisplayTitle(program, null))
                onDone!!.invoke()
            }
            // Kinds 7 and 8 use the string itself as the anchor; 7 resets the state to
            // LoadState.NONE and 8 to false.
            7 -> {
                val entry = arg as String
                visible.value = LoadState.NONE
                PlayerSettingsFlow.captureNavigationAnchor(entry)
                onDone!!.invoke()
            }
            8 -> {
                val entry = arg as String
                visible.value = false
                PlayerSettingsFlow.captureNavigationAnchor(entry)
                onDone!!.invoke()
            }
            9 -> {
                val focus = arg as FocusState
                visible.value = focus.isFocused
                if (focus.isFocused) {
                    onDone!!.invoke()
                }
            }
            10 -> {
                val focus = arg as FocusState
                visible.value = focus.isFocused
                if (focus.isFocused) {
                    onDone!!.invoke()
                }
            }
            11 -> {
                val focus = arg as FocusState
                visible.value = focus.isFocused
                if (focus.isFocused) {
                    onDone!!.invoke()
                }
            }
            12 -> {
                val changed = (arg as FocusState).isFocused
                visible.value = changed
                if (changed) {
                    onDone!!.invoke()
                }
            }
            else -> {
                val focus = arg as FocusState
                visible.value = focus.isFocused
                if (focus.isFocused) {
                    onDone!!.invoke()
                }
            }
        }
    }
}
