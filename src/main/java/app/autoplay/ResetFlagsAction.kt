/*
 * Clears the auto-play decision and requests a stream refocus, but only when hasNextController is
 * true.
 */
package app.autoplay

import androidx.compose.runtime.MutableState

suspend fun ResetFlagsAction(
    hasNextController: Boolean,
    autoPlayDecidedState: MutableState<Boolean>,
    refocusStreamKeyState: MutableState<Boolean>
) {
    if (hasNextController) {
        autoPlayDecidedState.value = false
        refocusStreamKeyState.value = true
    }
}
