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

    /** The store of [profileId]'s library settings. */
    fun dataStore(profileId: Int) = factory.getDataStore(profileId, STORE_NAME)

    fun selectedListKey(profileId: Int): Flow<String?> = dataStore(profileId).data.map { it[LIST_KEY] }.distinctUntilChanged()

    fun selectedTypeKey(profileId: Int): Flow<String?> = dataStore(profileId).data.map { it[TYPE_KEY] }.distinctUntilChanged()

    companion object {
        const val STORE_NAME = "library_preferences"
        val SORT_OPTION_KEY = stringPreferencesKey("sort_option")
        val LIST_KEY = stringPreferencesKey("selected_list_key")
        val TYPE_KEY = stringPreferencesKey("selected_type_key")
    }
}
