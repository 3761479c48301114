package app.privavia

import kotlinx.serialization.Serializable

/**
 * Serialization still includes the user code and URIs; only toString hides them.
 */
@Serializable
data class PrivaViaDeviceSession(val userCode: String, val verificationUri: String, val verificationUriComplete: String, val expiresAtEpochMs: Long, val interval: Int, val timestamp: Long) {
    // Leaves the user code and verification URIs out of the string form.
    override fun toString(): String = "PrivaViaDeviceSession(expiresAtEpochMs=$expiresAtEpochMs)"
}
