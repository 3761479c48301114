package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.TmdbSettings
import app.progress.ProfileManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The active profile's TMDB settings ("tmdb_settings"): whether TMDB is used, its language, and what it fills in. */
@OptIn(ExperimentalCoroutinesApi::class)
class TmdbSettingsDataStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, "tmdb_settings")

    val enabledKey = booleanPreferencesKey("enabled")
    val languageKey = stringPreferencesKey("language")

    /** The settings; values never stored read as the defaults of [TmdbSettings]. */
    val settings: Flow<TmdbSettings> = profileManager.activeProfileId.flatMapLatest { dataStoreFactory.getDataStore(it, "tmdb_settings").data }.map { p ->
        val defaults = TmdbSettings()
        defaults.copy(
            enabled = p[enabledKey] ?: defaults.enabled,
            language = p[languageKey]?.takeIf { it.isNotBlank() } ?: defaults.language,
        )
    }.distinctUntilChanged()
}
