/*
 * Runs as a suspend block that reads the current account state and, only when every guard passes,
 * hands startQrLogin to the view model's scope.
 */
package app.account

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.AuthState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The sign-in screen's effect that starts a QR login when the QR screen is idle without a code or error. */
class AuthSyncEffect(
    private val isEnabled: Boolean,
    private val isRefreshing: Boolean,
    private val viewModel: AccountViewModel,
    private val isLoadingState: MutableState<Boolean>,
    private val uiStateFlow: MutableState<AccountUiState>,
    @Suppress("unused") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isEnabled || isLoadingState.value || uiStateFlow.value.authState is AuthState.Loading || isRefreshing) return
        val generatedCode = uiStateFlow.value.qrLoginCode
        val error = uiStateFlow.value.error
        // An existing code means a login is already under way, and a non-blank error blocks any
        // automatic restart until it is cleared.
        if (!generatedCode.isNullOrBlank() || !error.isNullOrBlank()) return
        if (!uiStateFlow.value.isLoading) {
            // Launched in viewModelScope so the start keeps running even if the scope passed to
            // invoke is cancelled.
            viewModel.viewModelScope.launch {
                viewModel.startQrLogin()
            }
        }
    }
}
