package app.privavia

import kotlinx.serialization.Serializable

/**
 * The serialized form still keeps both tokens; only toString hides them.
 */
@Serializable
internal data class PrivaViaTokens(
    val accessToken: String,
    val refreshToken: String,
    val expiresAtEpochMs: Long
) {
    // Tokens are left out so they never end up in logs.
    override fun toString(): String = "PrivaViaTokens(expiresAtEpochMs=$expiresAtEpochMs)"
}
