/*
 * Reads and writes cached binge-group strings by group id. Each call uses the preference store for
 * the profile that is active at call time. If the profile switches between a save and a get, the
 * get reads a different store.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import app.progress.ProfileManager

class BingeGroupRepository(
    private val factory: PreferenceStore,
    private val profileManager: ProfileManager
) {
    suspend fun getBingeGroup(groupId: String): String? {
        val profileId = profileManager.activeProfileId.value
        // `first()` takes one snapshot of the stored data. The result is null when nothing has
        // been saved for this group.
        return factory.getDataStore(profileId, "binge_group_cache").data.first()[bingeGroupKey(groupId)]
    }

    suspend fun saveBingeGroup(groupId: String, value: String) {
        val profileId = profileManager.activeProfileId.value
        factory.getDataStore(profileId, "binge_group_cache").edit { it[bingeGroupKey(groupId)] = value }
    }

    companion object {
        /**
         * Keys are prefixed, so group "x" is stored under "bg_x".
         */
        @JvmStatic
        fun bingeGroupKey(groupId: String) = stringPreferencesKey("bg_$groupId")
    }
}
