/*
 * Groups an access string, a refresh string and a long expiry value.
 */
package ixrivo

data class TokenRecord(
    val access: String,
    val refresh: String,
    val expiresAtMs: Long,
)
