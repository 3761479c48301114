package app.ui.detail

import androidx.compose.ui.focus.FocusState

/**
 * The focus change of a season tab ([EpisodeRowRenderer]): [focusedState] holds whether the tab has focus. The
 * season, the selection and the three row states keep the form of the call.
 */
class PlaybackShuffleState(
    val season: Int,
    val isSelected: Boolean,
    val focusedState: g1.i1_2<Any?>,
    val stateW: g1.i1_2<*>,
    val stateX: g1.i1_2<*>,
    val stateY: g1.i1_2<*>,
) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) {
        focusedState.value = (state as FocusState).isFocused
    }
}
