/*
 * Writes one key's time into a serialized map stored under the TIMESTAMPS preference, inside a
 * caller's edit.
 */
package app.livetv

import androidx.datastore.preferences.core.MutablePreferences

data class ExternalIds(
    private val store: LiveTvUserStore,
    private val fallback: String,
    private val key: String,
    private val time: Long,
) {
    suspend operator fun invoke(prefsEditor: MutablePreferences) {
        val existing = prefsEditor[PrefKeys.TIMESTAMPS]
        // With nothing stored yet, fallback is parsed instead. Any existing entry for key is
        // replaced.
        val updated = LiveTvUserStore.parseMap(existing ?: fallback).toMutableMap()
        updated[key] = time.toString()

        val serialized = store.serializeMap(updated)
        prefsEditor[PrefKeys.TIMESTAMPS] = serialized
    }
}
