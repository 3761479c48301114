package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** The store of remembered audio/subtitle track choices (trackPreferenceDataStore) the player is given. */
class TrackPreferenceDataStore(private val factory: PreferenceStore, private val profileManager: app.progress.ProfileManager) {
    /** The active profile's store of track choices. */
    fun dataStore() = factory.getDataStore(profileManager.activeProfileId.value, "track_preferences")

    companion object {
        /** The key of one field of a title's track choice: "field|prefix", as the other per-title keys ("delay_ms|id"). */
        @JvmStatic
        fun key(key: String, prefix: String): Preferences.Key<String> = stringPreferencesKey("$key|$prefix")
    }
}
