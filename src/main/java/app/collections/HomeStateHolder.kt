package app.collections

import app.home3.HomeUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The home screen's state that a folder following the home layout copies (pick: nothing fills it yet, so null). */
object HomeStateHolder {
    val state = MutableStateFlow<HomeUiState?>(null)
    val homeState: Flow<HomeUiState?> get() = state
}
