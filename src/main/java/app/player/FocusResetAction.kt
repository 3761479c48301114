/*
 * A callback that puts focus back on the option rail. It aims at the currently selected option
 * when that id is still among the options, and otherwise at the option id given at construction.
 * It passes every rail focus state, plus the current focus id as the preferred option, to
 * focusOptionRailItem, which does the focusing.
 */
package app.player

import androidx.compose.runtime.MutableState

internal class FocusResetAction(
    private val originalOptionId: String,
    private val selectedOptionState: MutableState<String?>,
    private val options: List<SubtitleOptionRailItem>,
    private val focusState: MutableState<String?>,
    private val localFocusLeft: MutableState<*>,
    private val localFocusCenter: MutableState<*>,
    private val localFocusRight: MutableState<*>,
    private val hasFocusedRailState: MutableState<*>,
    private val lastRailFocusedIdState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        val selected = selectedOptionState.value
        val target = if (selected != null && options.any { it.id == selected }) {
            selected
        } else {
            originalOptionId
        }

        // Read before the call, because focusOptionRailItem receives focusState and may change it.
        val lastFocused= focusState.value
        focusOptionRailItem(
            options = options,
            focusState = focusState,
            localFocusLeft = localFocusLeft,
            localFocusCenter = localFocusCenter,
            localFocusRight = localFocusRight,
            hasFocusedRailState = hasFocusedRailState,
            lastRailFocusedIdState = lastRailFocusedIdState,
            targetOptionId = target,
            preferredOptionId = lastFocused,
            reason = "style_to_option",
        )
    }
}
