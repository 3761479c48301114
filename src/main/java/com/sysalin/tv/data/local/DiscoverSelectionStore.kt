package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.progress.ProfileManager
import kotlinx.coroutines.flow.first

/** The active profile's last Discover catalog ("discover_selection"), restored when Discover opens. */
class DiscoverSelectionStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, STORE_NAME)

    /** The key of the selected catalog; null when none is stored. */
    suspend fun getSelectedCatalogKey(): String? = dataStore.data.first()[selectionKey]?.takeIf { it.isNotBlank() }

    /** Forgets the selection, but only while it is [catalogKey]; another catalog's stays. */
    suspend fun clear(catalogKey: String) {
        dataStore.edit { if (it[selectionKey] == catalogKey) it.remove(selectionKey) }
    }

    companion object {
        const val STORE_NAME = "discover_selection"

        @JvmField
        val selectionKey: Preferences.Key<String> = stringPreferencesKey("selected_catalog_key")
    }
}
