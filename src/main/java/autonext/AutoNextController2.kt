package autonext

import kotlinx.coroutines.flow.MutableStateFlow

/** The auto-next controller's state: the status message shown. */
data class AutoNextUiState2(val statusMessage: String? = null)

/** The auto-next controller: holds its state. */
class AutoNextController2 {
    val uiState = MutableStateFlow(AutoNextUiState2())
}
