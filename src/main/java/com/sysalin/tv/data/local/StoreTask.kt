package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** A settings write by kind: 23 stores the Trakt library settings ([value]) in [store]'s keys. */
class StoreTask(private val kind: Int, private val store: ListSettingsEntity, private val value: Any?, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val settings = value as ListSettingsEntity.LibrarySettings
        prefs[store.sourceModeKey] = settings.librarySourceMode.name
        prefs[store.animeIdSourceKey] = settings.animeIdSource.name
    }
}
