package app.sidebar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app-wide behaviour choices the root UI reads: [state] is whether leaving the app asks for a
 * second back press first (on by default).
 */
class AppPreferences(confirmExit: Boolean = true) {
    private val confirmExitState = MutableStateFlow(confirmExit)
    val state: StateFlow<Boolean> = confirmExitState.asStateFlow()

    fun setConfirmExit(enabled: Boolean) {
        confirmExitState.value = enabled
    }
}
