/*
 * Maps a stored per-profile settings row, which holds free-form JSON settings, to and from Kotlin
 * with kotlinx.serialization.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import kotlinx.serialization.json.JsonObject

/**
 * Missing keys decode to profile 1, an empty settings object and a null timestamp.
 */
@Serializable
data class SupabaseProfileSettingsBlob(
    @SerialName("profile_id")
    val profileId: Int = 1,
    @SerialName("settings_json")
    val settingsJson: JsonObject = JsonObject(emptyMap()),
    @SerialName("updated_at")
    val updatedAt: String? = null
)
