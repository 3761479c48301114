/*
 * Serializable user profile whose id, name and rate-limit fields are all optional; isSupporter
 * defaults to false.
 */
package app.privavia

import kotlinx.serialization.Serializable

@Serializable
data class PrivaViaUser(
    val id: Long? = null,
    val username: String? = null,
    val isSupporter: Boolean = false,
    val rateLimit: Int? = null,
    val rateLimitRemaining: Int? = null,
    val rateLimitReset: Long? = null,
) {
    companion object
}
