package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.progress.ProfileManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The active profile's Anime Skip settings ("animeskip_settings"): whether intro/outro timestamps
 * are fetched ("animeskip_enabled") and the Anime Skip client ID they are fetched with
 * ("animeskip_client_id").
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SettingsKeys(
    val factory: PreferenceStore,
    val profileManager: ProfileManager,
) {
    val enabledKey = booleanPreferencesKey("animeskip_enabled")
    val clientIdKey = stringPreferencesKey("animeskip_client_id")

    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = factory.forProfile(profileManager.activeProfileId.value, "animeskip_settings")

    private val preferences: Flow<Preferences> =
        profileManager.activeProfileId.flatMapLatest { factory.forProfile(it, "animeskip_settings").data }

    /** The stored client ID ("" when none is set). */
    val settingsFlow: Flow<String> = preferences.map { it[clientIdKey].orEmpty() }.distinctUntilChanged()

    /** True while a client ID is stored. */
    val valueFlow: Flow<Boolean> = settingsFlow.map { it.isNotBlank() }.distinctUntilChanged()

    /** Whether skip segments are fetched; off until the user turns it on. */
    val enabledFlow: Flow<Boolean> = preferences.map { it[enabledKey] ?: false }.distinctUntilChanged()

    /** Stores [clientId] as the client ID; a blank value removes it. */
    suspend fun setValue(clientId: String) {
        dataStore.edit { prefs ->
            if (clientId.isBlank()) prefs.remove(clientIdKey) else prefs[clientIdKey] = clientId
        }
    }

    suspend fun setEnabled(enabled: Boolean) {
        dataStore.edit { it[enabledKey] = enabled }
    }

    suspend fun clientId(): String = settingsFlow.first()

    suspend fun isEnabled(): Boolean = enabledFlow.first()
}
