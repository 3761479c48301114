package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

/** Each profile's "watched_items" store (the watched items the Sysalin sync keeps). */
class WatchedItemsPreferences(private val factory: PreferenceStore) {
    fun dataStoreFor(profileId: Int): DataStore<Preferences> = factory.getDataStore(profileId, "watched_items")
    fun profileDataStore(profileId: Int): DataStore<Preferences> = dataStoreFor(profileId)

    /** When the store was last updated (TimestampUpdateLambda raises it, never lowers it). */
    val lastUpdatedKey = longPreferencesKey("last_updated")
}
