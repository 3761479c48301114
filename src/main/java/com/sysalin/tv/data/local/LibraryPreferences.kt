package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The debrid settings (the accounts' keys) under the name the library screen uses. */
typealias DebridSettingsDataStore = DebridKeyStore

/** The library screen's own settings per profile ("library_preferences"): the chosen sort option. */
class LibraryPreferences(private val factory: PreferenceStore) {
    /** The sort option key saved for [profileId], or null when none was chosen. */
    fun sortOption(profileId: Int): Flow<String?> =
        factory.getDataStore(profileId, STORE_NAME).data.map { it[SORT_OPTION_KEY] }.distinctUntilChanged()

    suspend fun saveSortOption(profileId: Int, option: String) {
        factory.getDataStore(profileId, STORE_NAME).edit { it[SORT_OPTION_KEY] = option }
    }

    companion object {
        const val STORE_NAME = "library_preferences"
        val SORT_OPTION_KEY = stringPreferencesKey("sort_option")
    }
}
