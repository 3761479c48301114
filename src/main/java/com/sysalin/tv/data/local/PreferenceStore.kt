package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Makes the per-profile preference stores: one file per profile and name
 * (datastore/profile_<id>_<name>.preferences_pb), made on first use and kept in [profileCache].
 */
class PreferenceStore(context: Context) {
    private val directory = File(context.applicationContext.filesDir, "datastore")
    val appContext: Context = context.applicationContext

    val profileCache = ProfileCache()

    fun getDataStore(profileId: Int, name: String): DataStore<Preferences> =
        profileCache.storesOf(profileId).getOrPut(name) {
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            Entry(
                PreferenceDataStoreFactory.create(scope = scope, produceFile = { fileOf(profileId, name) }),
                scope,
            )
        }.dataStore

    /** The same store as [getDataStore], under the name most settings code calls it by. */
    fun forProfile(profileId: Int, name: String): DataStore<Preferences> = getDataStore(profileId, name)

    /** The same store, under the name the Ixrivo sync storage opens it with. */
    fun open(profileId: Int, name: String): DataStore<Preferences> = getDataStore(profileId, name)
    operator fun get(profileId: Int, name: String): DataStore<Preferences> = getDataStore(profileId, name)

    private fun fileOf(profileId: Int, name: String) = File(directory, "profile_${profileId}_$name.preferences_pb")

    internal class Entry(val dataStore: DataStore<Preferences>, val scope: CoroutineScope)

    /** The stores made so far, by profile. */
    inner class ProfileCache {
        private val stores = ConcurrentHashMap<Int, ConcurrentHashMap<String, Entry>>()

        internal fun storesOf(profileId: Int) = stores.getOrPut(profileId) { ConcurrentHashMap() }

        /**
         * Drops a profile's stores and deletes their files, so a profile that later takes the id
         * starts empty.
         */
        fun remove(profileId: Int) {
            stores.remove(profileId)?.values?.forEach { it.scope.cancel() }
            directory.listFiles()?.filter { it.name.startsWith("profile_${profileId}_") }?.forEach { it.delete() }
        }
    }
}
