package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** A source chip's focus callback: [focusState] holds whether the chip has focus; the index, [selectionState] and kind are kept unused. */
internal class FocusIndexTracker(
    private val index: Int,
    private val focusState: MutableState<Boolean>,
    private val selectionState: MutableState<Boolean>,
    private val kind: Int,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focusState.value = state.isFocused
    }
}
