/*
 * Stores per-profile PIN on/off flags as one comma-separated string under a single preferences
 * key. pinEnabledFlow parses that string again on each DataStore emission. setPinEnabled reads,
 * updates and rewrites the string inside one edit.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PinSettingsRepository(context: Context) {

    val dataStore = context.profileLockStateStore

    private val pinEnabledKey = PIN_ENABLED_KEY

    val pinEnabledFlow: Flow<Map<Int, Boolean>> = dataStore.data.map { store ->
        parsePinEnabledMap(store[pinEnabledKey])
    }

    /** Marks [profileId] as having a PIN or not; the other profiles keep their entries. */
    suspend fun setPinEnabled(profileId: Int, enabled: Boolean) {
        dataStore.edit { prefs ->
            val map = parsePinEnabledMap(prefs[pinEnabledKey]) + (profileId to enabled)
            // For example, {3=true, 5=false} is stored as 3:true,5:false.
            prefs[pinEnabledKey] = map.entries.joinToString(",") { (id, on) -> "$id:$on" }
        }
    }

    companion object {
        val PIN_ENABLED_KEY = stringPreferencesKey("pin_enabled_map")

        internal fun parsePinEnabledMap(raw: String?): Map<Int, Boolean> {
            if (raw.isNullOrBlank()) return emptyMap()
            // Entries with a bad id or a boolean other than exact lowercase true or false are
            // dropped, and a repeated id keeps its last value. For example,
            // 3:true,x:false,4:yes,3:false gives {3=false}.
            return raw.split(",").mapNotNull { entry ->
                val parts = entry.split(":")
                if (parts.size == 2) {
                    val id = parts[0].toIntOrNull() ?: return@mapNotNull null
                    val enabled = parts[1].toBooleanStrictOrNull() ?: return@mapNotNull null
                    id to enabled
                } else null
            }.toMap()
        }
    }
}
