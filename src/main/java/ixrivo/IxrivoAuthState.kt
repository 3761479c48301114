/*
 * Holds one snapshot of sign-in, settings-sync and pending PIN approval state, and derives a
 * single connection status from it.
 */
package ixrivo

data class IxrivoAuthState(
    val isAuthenticated: Boolean,
    val username: String?,
    val accountId: Long?,
    val hasFetchedUserSettings: Boolean,
    val settingsActivityWatermark: String?,
    val pinSession: PinSession?,
    val error: ixrivo2.IxrivoErrorCode?,
) {
    val connectionState: ConnectionState
        get() = when {
            // Authentication is checked first, so a leftover PIN session still reads as CONNECTED.
            isAuthenticated -> ConnectionState.CONNECTED
            pinSession != null -> ConnectionState.AWAITING_APPROVAL
            else -> ConnectionState.DISCONNECTED
        }
}
