package com.sysalin.tv.data.remote.supabase

import io.github.jan.supabase.auth.user.UserInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The session the TV sign-in exchange answers with: the tokens, their lifetime in seconds and, where sent, the user. */
@Serializable
data class TvLoginExchangeResult(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("expires_in") val expiresIn: Long? = null,
    @SerialName("token_type") val tokenType: String? = null,
    val user: UserInfo? = null,
)
