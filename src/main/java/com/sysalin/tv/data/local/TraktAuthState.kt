/*
 * Holds Trakt sign-in data: saved tokens and user details, plus pending device-flow values while
 * authorization is in progress.
 */
package com.sysalin.tv.data.local

data class TraktAuthState(
    val accessToken: String?,
    val refreshToken: String?,
    val tokenType: String?,
    val createdAt: Long?,
    val expiresIn: Int?,
    val username: String?,
    val userSlug: String?,
    // Device flow pending state
    val deviceCode: String?,
    val userCode: String?,
    val verificationUrl: String?,
    val expiresAt: Long?,
    val pollInterval: Int?
) {
    /**
     * True only when both tokens are non-null and non-blank; expiry and the other fields are not
     * checked.
     */
    val hasTokens: Boolean
        get() = !accessToken.isNullOrBlank() && !refreshToken.isNullOrBlank()
}
