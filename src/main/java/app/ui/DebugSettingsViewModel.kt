package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The debug page's state: the manual sign-in in progress and its last outcome. */
data class DebugUiState(val isSigningIn: Boolean = false, val signInMessage: String? = null)

/** The debug page: signs in to the app account with an email and password. */
class DebugSettingsViewModel(private val authManager: AuthManager) : ViewModel() {
    private val state = MutableStateFlow(DebugUiState())
    val uiState: StateFlow<DebugUiState> = state

    fun signIn(email: String, password: String) {
        state.value = DebugUiState(isSigningIn = true)
        viewModelScope.launch {
            val result = authManager.signIn(email.trim(), password)
            // A failure message starts with "Failed", which the section shows in the error colour.
            state.value = DebugUiState(
                signInMessage = result.fold({ "Signed in" }, { "Failed: ${it.message ?: it.javaClass.simpleName}" }),
            )
        }
    }
}
