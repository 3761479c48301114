package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.ExperienceMode
import app.progress.ProfileManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The active profile's experience mode ("experience_settings"), picked at onboarding: ESSENTIAL
 * (a simple app) or ADVANCED (every setting shown).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ExperienceModeDataStore(
    val dataStoreFactory: PreferenceStore,
    val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, STORE_NAME)

    val experienceModeKey = stringPreferencesKey("experience_mode")

    /** The stored mode; null until one is picked at onboarding. */
    val modeFlow: Flow<ExperienceMode?> = profileManager.activeProfileId
        .flatMapLatest { dataStoreFactory.getDataStore(it, STORE_NAME).data }
        .map { p -> p[experienceModeKey]?.let { name -> ExperienceMode.entries.firstOrNull { it.name == name } } }
        .distinctUntilChanged()

    /** The mode in force; ADVANCED until one is picked. */
    val experienceMode: Flow<ExperienceMode> = modeFlow.map { it ?: ExperienceMode.ADVANCED }.distinctUntilChanged()

    /** Whether the simple (ESSENTIAL) app is shown. */
    val simpleModeEnabled: Flow<Boolean> = experienceMode.map { it == ExperienceMode.ESSENTIAL }.distinctUntilChanged()

    companion object {
        const val STORE_NAME = "experience_settings"
    }
}
