package content

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.json.Json

/** The synced live TV channel settings keys (each a JSON map in the profile's preferences). */
object LiveTvKeys {
    @JvmField val SYNC_PREFIX_LIVE_TV_NUMBERS: Preferences.Key<String> = stringPreferencesKey("live_tv_numbers")
    @JvmField val SYNC_PREFIX_LIVE_TV_STREAM_METADATA: Preferences.Key<String> = stringPreferencesKey("live_tv_stream_metadata")
    @JvmField val SYNC_PREFIX_LIVE_TV_CHANNEL_EPG_ASSIGNMENTS: Preferences.Key<String> = stringPreferencesKey("live_tv_channel_epg_assignments")
}

/** The live TV channel settings (numbers, stream metadata, EPG assignments), each map stored as JSON. */
class ChannelSettingsStore {
    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** A stored map; null or unreadable text reads as empty. */
        @JvmStatic
        fun decodeMap(raw: String?): Map<String, String> =
            raw?.let { runCatching { json.decodeFromString<Map<String, String>>(it) }.getOrNull() }.orEmpty()

        @JvmStatic
        fun encodeMap(store: ChannelSettingsStore, map: Map<String, String>): String = json.encodeToString(map)

        @JvmStatic
        fun decodeListMap(store: ChannelSettingsStore, raw: String?): Map<String, List<String>> =
            raw?.let { runCatching { json.decodeFromString<Map<String, List<String>>>(it) }.getOrNull() }.orEmpty()

        @JvmStatic
        fun encodeListMap(store: ChannelSettingsStore, map: Map<String, List<String>>): String = json.encodeToString(map)

        /** The key under this store's scope; pick: the store is one scope, so the key itself. */
        @JvmStatic
        fun scopedKey(store: ChannelSettingsStore, key: Preferences.Key<String>): Preferences.Key<String> = key
    }
}
