package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.Collection
import app.progress.ProfileManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** The callers' second name for the collections store. */
typealias CollectionsDataStore = CollectionStore
typealias ProfileRepository = CollectionStore

/** The active profile's home collections ("collections"), kept as one JSON list. */
@OptIn(ExperimentalCoroutinesApi::class)
class CollectionStore(
    val dataStoreFactory: PreferenceStore,
    val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, STORE_NAME)

    val collectionsKey = stringPreferencesKey("collections_json")

    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(Collection.serializer())

    /** The collections as the addon screen collects them (ObserveStateCollector kind 3). */
    val events: Flow<List<Collection>> get() = collections

    /** The collections in their home order; empty when none are stored or the stored list can't be read. */
    val collections: Flow<List<Collection>> = profileManager.activeProfileId
        .flatMapLatest { dataStoreFactory.getDataStore(it, STORE_NAME).data }
        .map { p ->
            p[collectionsKey]?.takeIf { it.isNotBlank() }
                ?.let { raw -> runCatching { json.decodeFromString(serializer, raw) }.getOrNull() }
                .orEmpty()
        }.distinctUntilChanged()

    /** The collections stored for [profileId]; empty when none are stored or they can't be read. */
    suspend fun getCollections(profileId: Int): List<Collection> =
        dataStoreFactory.getDataStore(profileId, STORE_NAME).data.first()[collectionsKey]?.takeIf { it.isNotBlank() }
            ?.let { raw -> runCatching { json.decodeFromString(serializer, raw) }.getOrNull() }.orEmpty()

    /** Replaces the active profile's collections with [collections], in the given order. */
    suspend fun saveAll(collections: List<Collection>) {
        dataStore.edit { it[collectionsKey] = json.encodeToString(serializer, collections) }
    }

    /** The collections as the JSON list they are stored and exported as. */
    fun encode(collections: List<Collection>): String = json.encodeToString(serializer, collections)

    /** The collections in [text] (a JSON list, or one collection); empty when it can't be read. */
    fun decode(text: String): List<Collection> =
        runCatching { json.decodeFromString(serializer, text) }.getOrNull()
            ?: runCatching { listOf(json.decodeFromString(Collection.serializer(), text)) }.getOrNull()
            ?: emptyList()

    companion object {
        const val STORE_NAME = "collections"
    }
}
