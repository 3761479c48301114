package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of verify_profile_pin: whether the PIN unlocked the profile, and how long the profile
 * stays locked after too many wrong PINs (0 when it is not locked).
 */
@Serializable
data class SupabaseProfilePinVerifyResult(
    val unlocked: Boolean,
    @SerialName("retry_after_seconds")
    val retryAfterSeconds: Int = 0,
)
