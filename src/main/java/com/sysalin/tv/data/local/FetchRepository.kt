package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.LibrarySyncReducer
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The local library: each profile's saved items, newest first, in that profile's "library" store.
 * An item is known by its id and type, the type compared without case.
 */
class FetchRepository(private val factory: PreferenceStore) {
    /** The "library" preferences store of [profileId]. */
    fun dataStoreFor(profileId: Int): DataStore<Preferences> = factory.getDataStore(profileId, "library")

    /** The saved items in [prefs]; unreadable data reads as an empty library. */
    fun readEntries(prefs: Preferences): List<SavedLibraryItem> {
        val raw = prefs[ITEMS_KEY] ?: return emptyList()
        return runCatching { json.decodeFromString(itemsSerializer, raw) }.getOrDefault(emptyList())
    }

    fun items(profileId: Int): Flow<List<SavedLibraryItem>> =
        dataStoreFor(profileId).data.map { readEntries(it) }.distinctUntilChanged()

    fun observeIsInLibrary(itemId: String, itemType: String, profileId: Int): Flow<Boolean> =
        items(profileId).map { list -> list.any { it.matches(itemId, itemType) } }.distinctUntilChanged()

    suspend fun isInLibrary(itemId: String, itemType: String, profileId: Int): Boolean =
        items(profileId).first().any { it.matches(itemId, itemType) }

    /** Saves [item] at the top of the library; an earlier copy of the same item is replaced. */
    suspend fun saveItem(item: SavedLibraryItem, profileId: Int) {
        dataStoreFor(profileId).edit { prefs ->
            writeEntries(this, prefs, listOf(item) + LibrarySyncReducer.deleteLocal(readEntries(prefs), item.itemId, item.itemType))
        }
    }

    suspend fun removeItem(itemId: String, itemType: String, profileId: Int) {
        dataStoreFor(profileId).edit { prefs ->
            writeEntries(this, prefs, LibrarySyncReducer.deleteLocal(readEntries(prefs), itemId, itemType))
        }
    }

    private fun SavedLibraryItem.matches(itemId: String, itemType: String) =
        this.itemId == itemId && this.itemType.equals(itemType, ignoreCase = true)

    companion object {
        private val ITEMS_KEY = stringPreferencesKey("library_items")
        private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        private val itemsSerializer = ListSerializer(SavedLibraryItem.serializer())

        /** Stores [items] as the library in [prefs]. */
        @JvmStatic
        fun writeEntries(repository: FetchRepository, prefs: MutablePreferences, items: List<SavedLibraryItem>) {
            prefs[ITEMS_KEY] = json.encodeToString(itemsSerializer, items)
        }
    }
}
