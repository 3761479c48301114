package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.progress.ProfileManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The active profile's search history ("search_history"): the latest queries, newest first, kept
 * as one JSON list.
 */
class CatalogStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, STORE_NAME)

    val key = stringPreferencesKey("recent_queries")

    /** The per-profile stores, under the name the search-history flow reads them by. */
    val dataStores: PreferenceStore get() = dataStoreFactory

    /** Writes and reads the query list as a JSON array. */
    val codec = Codec()

    class Codec {
        private val serializer = ListSerializer(String.serializer())

        fun encode(queries: List<String>): String = Json.encodeToString(serializer, queries)

        /** The stored list; empty for nothing stored or a value that is not a JSON string list. */
        fun decode(raw: String?): List<String> =
            if (raw.isNullOrBlank()) emptyList() else runCatching { Json.decodeFromString(serializer, raw) }.getOrDefault(emptyList())
    }

    /** The queries of one profile, newest first. */
    fun flowForProfile(profileId: Int): Flow<List<String>> =
        dataStoreFactory.getDataStore(profileId, STORE_NAME).data.map { codec.decode(it[key]) }.distinctUntilChanged()

    /**
     * Puts [query] first, dropping an earlier entry equal to it ignoring case, and keeps at most
     * [limit] entries. A blank query is not stored.
     */
    suspend fun updateEntry(limit: Int, query: String) {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return
        dataStore.edit { prefs ->
            val current = codec.decode(prefs[key]).filterNot { it.equals(trimmed, ignoreCase = true) }
            prefs[key] = codec.encode((listOf(trimmed) + current).take(limit.coerceAtLeast(1)))
        }
    }

    companion object {
        const val STORE_NAME = "search_history"

        @JvmStatic
        fun decodeList(store: CatalogStore, raw: String?): List<String> = store.codec.decode(raw)

        /** The store the history writes go to: the active profile's. */
        @JvmStatic
        fun workContext(store: CatalogStore): DataStore<Preferences> = store.dataStore
    }
}
