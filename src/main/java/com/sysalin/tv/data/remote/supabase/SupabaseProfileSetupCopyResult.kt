/*
 * Decodes a JSON result that names a source profile and a target profile, with separate status
 * strings for TV data and for provider credentials.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * Extra keys in the JSON are skipped, but no field has a default, so a missing key fails decoding.
 */
@JsonIgnoreUnknownKeys
@Serializable
data class SupabaseProfileSetupCopyResult(
    @SerialName("source_profile_id")
    val sourceProfileId: Int,
    @SerialName("target_profile_id")
    val targetProfileId: Int,
    @SerialName("tv_status")
    val tvStatus: String,
    @SerialName("provider_credentials_status")
    val providerCredentialsStatus: String
)
