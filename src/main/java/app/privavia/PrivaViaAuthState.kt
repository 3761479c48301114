/*
 * Immutable auth snapshot pairing a scope and signed-in flag with optional user, session, error.
 */
package app.privavia

data class PrivaViaAuthState(
    val scope: PrivaViaAuthScope,
    val isAuthenticated: Boolean,
    val user: PrivaViaUser?,
    val session: PrivaViaDeviceSession?,
    val error: SyncErrorCode?,
)
