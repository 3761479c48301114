package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.DebridStreamPreferences
import kotlinx.serialization.json.Json
import app.progress.ProfileManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The active profile's debrid settings ("debrid_settings"): whether debrid is on, the API key of
 * each service (torbox, realdebrid, pellefen), the service picked to resolve links, and the signed-in
 * account's id and name.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DebridKeyStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, STORE_NAME)

    val enabledKey = booleanPreferencesKey("enabled")
    val activeProviderKey = stringPreferencesKey("preferred_resolver_provider_id")
    /** The key slots in the order of [DebridSettings.RESOLVER_PROVIDER_IDS]. */
    val primaryApiKey = stringPreferencesKey("torbox_api_key")
    val secondaryApiKey = stringPreferencesKey("realdebrid_api_key")
    val tertiaryApiKey = stringPreferencesKey("pellefen_api_key")
    val accountIdKey = stringPreferencesKey("account_id")
    val accountNameKey = stringPreferencesKey("account_name")
    /** The stream filter rules (JSON of DebridStreamPreferences). */
    val streamPreferencesKey = stringPreferencesKey("stream_preferences")
    /** How many debrid streams are prepared ahead for instant playback. */
    val preparationLimitKey = intPreferencesKey("instant_playback_preparation_limit")
    /** Whether the debrid services' cloud library is shown (ToggleHandler's case 0). */
    val cloudLibraryKey = booleanPreferencesKey("cloud_library_enabled")

    /** The key slot of a service id; null for a service without one. */
    fun apiKeyFor(providerId: String): Preferences.Key<String>? = when (providerId) {
        "torbox" -> primaryApiKey
        "realdebrid" -> secondaryApiKey
        "pellefen" -> tertiaryApiKey
        else -> null
    }

    /** The debrid services with an API key stored: the integrations the account stats count. */
    fun getIntegrations(): Flow<List<app.util.DebridProvider>> =
        debridSettings.map { s -> app.util.DebridApiKeyParser.providers().filter { s.apiKeyFor(it.id).isNotBlank() } }

    /** The settings; values never stored read as the defaults of [DebridSettings]. */
    val debridSettings: Flow<DebridSettings> = profileManager.activeProfileId
        .flatMapLatest { dataStoreFactory.getDataStore(it, STORE_NAME).data }
        .map { p ->
            DebridSettings(
                enabled = p[enabledKey] ?: false,
                cloudLibraryEnabled = p[cloudLibraryKey] ?: false,
                torboxApiKey = p[primaryApiKey].orEmpty(),
                realDebridApiKey = p[secondaryApiKey].orEmpty(),
                pellefenApiKey = p[tertiaryApiKey].orEmpty(),
                preferredResolverProviderId = p[activeProviderKey].orEmpty(),
                instantPlaybackPreparationLimit = p[preparationLimitKey] ?: 0,
                streamPreferences = decodeStreamPreferences(p[streamPreferencesKey]),
            )
        }.distinctUntilChanged()

    /** Whether the cloud library is on, and the ids of the services with a key (the library's cloud section). */
    internal val settingsFlow: Flow<app.library2.CloudLibrarySettingsSnapshot>
        get() = debridSettings.map { s ->
            app.library2.CloudLibrarySettingsSnapshot(
                s.cloudLibraryEnabled,
                app.util.DebridApiKeyParser.providers().filter { s.apiKeyFor(it.id).isNotBlank() }.mapTo(ArrayList()) { it.id },
            )
        }

    companion object {
        const val STORE_NAME = "debrid_settings"

        private val json = Json { ignoreUnknownKeys = true; encodeDefaults = false }

        /** The stored rules; none stored or unreadable rules read as no rules. */
        @JvmStatic
        fun decodeStreamPreferences(raw: String?): DebridStreamPreferences =
            raw?.let { runCatching { json.decodeFromString(DebridStreamPreferences.serializer(), it) }.getOrNull() }
                ?: DebridStreamPreferences()

        @JvmStatic
        fun encodeStreamPreferences(preferences: DebridStreamPreferences): String =
            json.encodeToString(DebridStreamPreferences.serializer(), preferences)

        @JvmStatic
        fun dataStore(store: DebridKeyStore): DataStore<Preferences> = store.dataStore

        /**
         * The provider to store as active: [current] while its key is set, else the first service
         * (torbox, realdebrid, pellefen) whose key is set, else "".
         */
        @JvmStatic
        fun resolveActiveProvider(store: DebridKeyStore, current: String?, primary: String, secondary: String, tertiary: String): String {
            val keys = mapOf("torbox" to primary, "realdebrid" to secondary, "pellefen" to tertiary)
            if (!current.isNullOrBlank() && !keys[current].isNullOrBlank()) return current
            return DebridSettings.RESOLVER_PROVIDER_IDS.firstOrNull { !keys[it].isNullOrBlank() } ?: ""
        }
    }
}
