package app.ui

import ixrivo.ConnectionState

/**
 * The Ixrivo settings screen: the sign-in state, whether the app is set up for Ixrivo
 * (isConnected), the running sign-in and sync, the PIN to approve at verificationUrl, and the
 * status and error texts. pollIntervalSeconds is how often the pending PIN is checked.
 */
data class ConnectionUiState(
    val connectionState: ConnectionState,
    val isConnected: Boolean,
    val isAuthorizing: Boolean,
    val isSyncing: Boolean,
    val pinCode: String?,
    val verificationUrl: String?,
    val statusMessage: String?,
    val errorMessage: String?,
    val pollIntervalSeconds: Int,
    val username: String?,
    val lastSyncAtMs: Long?,
    /** When the pending PIN runs out (ms since the epoch); null without one. */
    val expiresAtMs: Long? = null,
)
