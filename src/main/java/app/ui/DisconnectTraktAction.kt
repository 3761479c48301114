/*
 * Disconnects Trakt in three suspending steps on the view model's shared uiState. It cancels any
 * syncJob, then marks the state as syncing with deviceAuthInfo cleared. After
 * authService.disconnect() returns, it writes DISCONNECTED with every flag and errorMessage
 * cleared and the disconnected status string.
 */
package app.ui

import com.sysalin.livetv.R
import kotlinx.coroutines.flow.MutableStateFlow

class DisconnectTraktAction(private val viewModel: TraktViewModel) {
    suspend fun run() {
        val uiState: MutableStateFlow<ConnectionInfo> = viewModel.mutableUiState

        // cancel sync job
        val syncJob = viewModel.syncJob
        if (syncJob != null) {
            syncJob.cancel()
        }

        // update ui state to set syncing flag
        var value: ConnectionInfo
        // MutableStateFlow.compareAndSet compares with equals and fails if another writer changed
        // the value after it was read, so the loop re-reads and retries rather than overwriting
        // that write.
        while (true) {
            value = uiState.value
            val newState = value.copy(
                isSyncing = true,
                deviceAuthInfo = null
            )
            if (uiState.compareAndSet(value, newState)) break
        }

        // disconnect from trakt
        val authService = viewModel.authService
        authService.disconnect()

        // update ui state after disconnect completes
        while (true) {
            value = uiState.value
            val newState = value.copy(
                state = ConnectionState.DISCONNECTED,
                isSyncing = false,
                isRefreshing = false,
                isForcingSync = false,
                errorMessage = null,
                statusMessage = viewModel.context.getString(R.string.trakt_status_disconnected)
            )
            if (uiState.compareAndSet(value, newState)) break
        }
    }
}
