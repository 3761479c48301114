package ixrivo

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.PreferenceStore
import kotlinx.coroutines.flow.first

class IxrivoSyncStorage(
    val factory: PreferenceStore,
) : SyncSnapshotStore {
    /** The per-profile stores, under the name the sync reset reads. */
    val dataStores: PreferenceStore get() = factory

    /**
     * Returns null when this profile has no saved snapshot.
     */
    suspend fun loadSnapshot(profileId: Int): String? {
        // Each profile opens its own "ixrivo_sync" store.
        return factory.open(profileId, "ixrivo_sync").data.first()[SNAPSHOT_KEY]
    }

    /**
     * Overwrites any snapshot already stored.
     */
    suspend fun saveSnapshot(profileId: Int, snapshot: String) {
        factory.open(profileId, "ixrivo_sync").edit { preferences ->
            preferences[SNAPSHOT_KEY] = snapshot
        }
    }

    companion object {
        @JvmField val SNAPSHOT_KEY = stringPreferencesKey("snapshot")
    }
}
