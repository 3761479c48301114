/*
 * Holds one immutable snapshot of the tracker connection screen. Every field defaults to a
 * disconnected, idle value with no session or messages, so calling the bare constructor gives the
 * starting state.
 */
package app.ui

import app.privavia.PrivaViaDeviceSession

internal data class PrivaViaTrackerUiState(
    val isConnected: Boolean = false,
    val username: String? = null,
    val session: PrivaViaDeviceSession? = null,
    val credentialsConfigured: Boolean = false,
    val isLoading: Boolean = false,
    val isPolling: Boolean = false,
    val isSyncing: Boolean = false,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
)
