package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus-properties block that picks the next focus target from the focus state and the trailer state.
 */
class FocusBinder(
    private val owner: PostPlayRecommendationUiState,
    private val focusedTarget: FocusRequester,
    private val unfocusedTarget: FocusRequester,
    private val isFocusedState: MutableState<Boolean>,
    private val stateIndex: Int = 0
) : (FocusProperties) -> Unit {
    /**
     * Reads owner state on every call, so trailer changes take effect without rebuilding this
     * object.
     */
    override fun invoke(input: FocusProperties) {
        // Variant 0 leaves focus untouched while the trailer is playing
        if (stateIndex == 0) {
            if (!owner.isTrailerPlaying) {
                applyFocus(input)
            }
        } else {
            // Other variants: normal behavior
            applyFocus(input)
        }
    }

    private fun applyFocus(input: FocusProperties) {
        // The focused target wins whatever the trailer state.
        if (isFocusedState.value) {
            input.next = focusedTarget
        } else {
            // Only set unfocused target if the trailer hasn't auto-played yet
            if (!owner.hasAutoPlayedTrailer) {
                // Reached only when not focused and no trailer has auto-played.
                input.next = unfocusedTarget
            }
            // Otherwise don't set next - let default navigation take over
        }
    }
}
