package com.sysalin.tv.data.remote.dto.trakt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Trakt's OAuth token answer (device token and refresh). */
@Serializable
data class TraktTokenResponseDto(
    @SerialName("access_token") val accessToken: String,
    @SerialName("token_type") val tokenType: String = "bearer",
    @SerialName("expires_in") val expiresIn: Int = 0,
    @SerialName("refresh_token") val refreshToken: String,
    val scope: String? = null,
    @SerialName("created_at") val createdAt: Long = 0L,
)

/** Trakt's answer to a device code request: the code to poll with and what the user enters. */
@Serializable
data class TraktDeviceCodeDto(
    @SerialName("device_code") val deviceCode: String,
    @SerialName("user_code") val userCode: String,
    @SerialName("verification_url") val verificationUrl: String,
    @SerialName("expires_in") val expiresIn: Int,
    val interval: Int = 5,
)

@Serializable
data class TraktUserDto(val username: String? = null, val ids: TraktUserIdsDto? = null)

@Serializable
data class TraktUserIdsDto(val slug: String? = null)

/** The part of GET /users/settings the app reads. */
@Serializable
data class TraktUserSettingsDto(val user: TraktUserDto? = null)
