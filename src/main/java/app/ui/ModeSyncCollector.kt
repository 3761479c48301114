/*
 * Copies each emitted IxrivoAuthState into the view model's UI state, then starts or stops
 * background work to match it: a one-off profile load when signed in without a user name, polling
 * while approval is pending, and cancelling polling on disconnect. The UI state is written before
 * any of the job checks run.
 */
package app.ui

import ixrivo.ConnectionState
import ixrivo.IxrivoAuthState

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ModeSyncCollector(
    private val viewModel: IxrivoViewModel
) : suspend (IxrivoAuthState) -> Unit {
    override suspend fun invoke(state: IxrivoAuthState) {
        // update may run this lambda more than once when another writer changes the state at the
        // same time, so isConnected() and errorTextFor can be called repeatedly.
        viewModel._uiState.update { current ->
            val mode = state.connectionState
            val deviceCode = state.pinSession
            val isConfigured = viewModel.authRepository.isConnected()
            // isAuthorizing can stay true but never turns on here, because it needs both
            // AWAITING_APPROVAL and an already true flag.
            val awaitingApproval = state.connectionState == ConnectionState.AWAITING_APPROVAL && current.isAuthorizing
            val username = state.username
            val userCode = deviceCode?.pin
            val verificationUrl = deviceCode?.verificationUrl
            val expiresIn = deviceCode?.expiresAtMs
            // Falls back to 5 seconds when there is no pin session or no interval.
            val pollInterval = deviceCode?.intervalSeconds ?: 5
            val error = state.error
            val errorMessage = if (error != null) viewModel.errorTextFor(error) else null
            current.copy(
                connectionState = mode,
                isConnected = isConfigured,
                isAuthorizing = awaitingApproval,
                username = username,
                pinCode = userCode,
                verificationUrl = verificationUrl,
                expiresAtMs = expiresIn,
                pollIntervalSeconds = pollInterval,
                errorMessage = errorMessage
            )
        }
        val isAlreadyPolling = viewModel.profileJob?.isActive == true || viewModel.pollJob?.isActive == true
        if (state.isAuthenticated) {
            val username = state.username
            // Load the profile once when signed in without a known user name
            if (username.isNullOrBlank() && !isAlreadyPolling) {
                viewModel.profileJob = androidx.lifecycle.s0_2.i(viewModel).launch(block = ConnectionCoroutine(viewModel, null, 0))
            }
        }
        if (state.connectionState == ConnectionState.AWAITING_APPROVAL) {
            viewModel.startPolling(false)
        } else {
            val mode = state.connectionState
            if (mode == ConnectionState.DISCONNECTED) {
                viewModel.pollJob?.cancel()
                viewModel.pollJob = null
            }
        }
    }
}
