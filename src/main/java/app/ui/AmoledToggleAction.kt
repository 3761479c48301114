package app.ui

import runtime.MutableState

/**
 * The appearance list's AMOLED switches (ScreenContentLambda3 variant 3): kind 1 turns AMOLED black on or off, kind 2
 * AMOLED surfaces; each flips the value [uiState] holds now.
 */
class AmoledToggleAction(
    private val viewModel: AppearanceViewModel,
    private val uiState: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val state = uiState.value as AppearanceUiState
        if (kind == 1) viewModel.setAmoledMode(!state.amoledMode) else viewModel.setAmoledSurfacesMode(!state.amoledSurfacesMode)
    }
}
