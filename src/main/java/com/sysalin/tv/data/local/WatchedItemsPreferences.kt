package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.serialization.json.Json

/** Each profile's "watched_items" store (the watched items the Sysalin sync keeps). */
class WatchedItemsPreferences(private val factory: PreferenceStore) {
    fun dataStoreFor(profileId: Int): DataStore<Preferences> = factory.getDataStore(profileId, "watched_items")
    fun profileDataStore(profileId: Int): DataStore<Preferences> = dataStoreFor(profileId)

    /** When the store was last updated (TimestampUpdateLambda raises it, never lowers it). */
    val lastUpdatedKey = longPreferencesKey("last_updated")

    /** The watched items, each as one JSON string ([Codec]); PreferenceUpdateLambda cases 26-29 edit it. */
    val watchedKey = stringSetPreferencesKey("watched")
    val codec = Codec()

    class Codec {
        fun encode(item: WatchedItem): String = Json.encodeToString(WatchedItem.serializer(), item)
        fun decode(raw: String): WatchedItem? = runCatching { Json.decodeFromString(WatchedItem.serializer(), raw) }.getOrNull()
    }

    /** The key of a stored entry, null for one that does not decode. */
    fun parseKey(raw: String): String? = codec.decode(raw)?.let { keyOf(it) }

    companion object {
        /** One key per item or episode: content id, season and episode. Pick: joined with ":", an absent number empty. */
        fun keyOf(item: WatchedItem): String = "${item.contentId}:${item.season ?: ""}:${item.episode ?: ""}"
    }
}
