package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.progress.ProfileManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** A profile's preferences store. */
typealias ProfileDataStore = DataStore<Preferences>

/** A profile's settings kept in two stores (BackgroundTask2 kind 5 reads both). */
class ProfileSettingsStore(private val factory: PreferenceStore) {
    fun primaryStore(profileId: Int): DataStore<Preferences> = factory.getDataStore(profileId, "profile_settings")
    fun secondaryStore(profileId: Int): DataStore<Preferences> = factory.getDataStore(profileId, "profile_settings_secondary")

    companion object {
        /** Opens both stores of [profileId] before their data is read. */
        fun ensureReady(store: ProfileSettingsStore, profileId: Int) {
            store.primaryStore(profileId)
            store.secondaryStore(profileId)
        }
    }
}

/** Kind 3: the two stores' preferences side by side. */
@Suppress("UNUSED_PARAMETER")
class CombineBlock(private val kind: Int, arg: Int, continuation: Any?) : suspend (Preferences, Preferences) -> Any? {
    override suspend fun invoke(primary: Preferences, secondary: Preferences): Any? = primary to secondary
}

/** The combined stores as one map of settings, the secondary's keys over the primary's. */
@Suppress("UNUSED_PARAMETER")
class MappedSettingsFlow(private val source: Flow<Any?>, store: ProfileSettingsStore, profileId: Int, kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        source.map { val (a, b) = it as Pair<*, *>; (a as Preferences).asMap() + (b as Preferences).asMap() }.collect(collector)
}

/** The sets of strings kept per profile (BackgroundTask2 kind 6). */
class SetPreferences(private val factory: PreferenceStore) {
    fun dataStore(profileId: Int): DataStore<Preferences> = factory.getDataStore(profileId, "set_preferences")
}

/** Kind 0: stores the set, without its nulls. */
@Suppress("UNUSED_PARAMETER")
class SetEditBlock(private val values: Set<String?>, continuation: Any?, kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[stringSetPreferencesKey("values")] = values.filterNotNull().toSet()
    }
}

/** The app theme choice (BackgroundTask2 kind 7 switches it). */
class ThemePreferences(val dataStore: DataStore<Preferences>) {
    companion object {
        fun dataStoreOf(prefs: ThemePreferences): DataStore<Preferences> = prefs.dataStore
    }
}

/** Kind 18: stores the theme by name. */
@Suppress("UNUSED_PARAMETER")
class SettingsEditBlock(private val kind: Int, prefs: ThemePreferences, private val theme: com.sysalin.tv.domain.model.AppTheme, continuation: Any?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p: MutablePreferences) {
        p[stringPreferencesKey("app_theme")] = theme.name
    }
}

/** The profile screen's preferences (BackgroundTask2's last kind). */
class ProfilePreferences(val dataStore: DataStore<Preferences>) {
    companion object {
        fun dataStoreOf(prefs: ProfilePreferences): DataStore<Preferences> = prefs.dataStore
    }
}

/** Kind 2: remembers the selected profile item. */
@Suppress("UNUSED_PARAMETER")
class ProfileEditBlock(prefs: ProfilePreferences, private val itemId: Int, continuation: Any?, kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p: MutablePreferences) {
        p[intPreferencesKey("selected_item_id")] = itemId
    }
}

/**
 * Kind 0: the audio delay of route [key] (an audio-delay store); kind 7: the track choice [key] of the track store,
 * a null value removes it.
 */
@Suppress("UNUSED_PARAMETER")
class PreferenceEditBlock(store: Any, private val key: String, private val value: Int?, continuation: Any?, private val kind: Int) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p: MutablePreferences) {
        val k = if (kind == 0) intPreferencesKey("audio_delay|$key") else intPreferencesKey(key)
        if (value == null) p.remove(k) else p[k] = value
    }
}
