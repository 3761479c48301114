package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import app.progress.ProfileManager

/** The store of trailer settings (trailerSettingsDataStore) the player is given: the active profile's "trailer_settings". */
class ConfigStore(val dataStoreFactory: PreferenceStore, private val profileManager: ProfileManager) {
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, "trailer_settings")

    /** The size the layout settings write here (ResizeCacheLambda case 3, SuspendTask kind 12). */
    val sizeKey = intPreferencesKey("size")

    companion object {
        @JvmStatic
        fun ioContext(store: ConfigStore): DataStore<Preferences> = store.dataStore
    }
}
