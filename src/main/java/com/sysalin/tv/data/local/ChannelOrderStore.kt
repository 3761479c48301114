package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.UserProfile
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The profile store (the profile_settings preferences file): the ordered profile list, the active
 * profile and the profile switches. The list is stored as JSON under [key]; with nothing stored it
 * holds only the default profile 1.
 */
class ChannelOrderStore(
    private val context: Context,
    val dataStore: DataStore<Preferences>,
) {
    constructor(context: Context) : this(
        context,
        PreferenceDataStoreFactory.create(produceFile = { File(context.applicationContext.filesDir, "datastore/profile_settings.preferences_pb") }),
    )

    /** The stored profile list. */
    val key = stringPreferencesKey("profiles")

    val activeProfileKey = intPreferencesKey("active_profile_id")
    /** The saved active profile and whether it was saved (MultiTaskLambda kind 8 writes both). */
    val savedIndexKey get() = activeProfileKey
    val savedFlagKey = booleanPreferencesKey("active_profile_saved")
    val profileSelectionKey = booleanPreferencesKey("profile_selection_required")
    val autoPlayKey = booleanPreferencesKey("profile_auto_play")

    @Suppress("UNCHECKED_CAST")
    val profiles: Flow<List<UserProfile>> = DelegatingOwnerFlow(dataStore.data, this, 0) as Flow<List<UserProfile>>

    /** The active profile; 1 until another is chosen. */
    @Suppress("UNCHECKED_CAST")
    val activeProfileId: Flow<Int> = DelegatingOwnerFlow(dataStore.data, this, 1) as Flow<Int>

    /** Whether the active profile is locked by a PIN. */
    @Suppress("UNCHECKED_CAST")
    val pinEnabled: Flow<Boolean> = DelegatingOwnerFlow(dataStore.data, this, 2) as Flow<Boolean>

    /** Whether the profile picker is shown at start. */
    @Suppress("UNCHECKED_CAST")
    val profileSelectionRequired: Flow<Boolean> = DelegatingOwnerFlow(dataStore.data, this, 3) as Flow<Boolean>

    val autoPlayEnabled: Flow<Boolean> = dataStore.data.map { it[autoPlayKey] ?: false }

    /** The store's updates as profile switches (MultiTaskLambda kind 21). */
    val updates: Flow<Int> get() = activeProfileId

    /** The dispatcher the store's writes run on (ToggleSettingAction). */
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.IO

    /** True once the store has been read. */
    val loaded: Flow<Boolean> = dataStore.data.map { true }

    /** Writes [profile] into the stored list: a known id keeps its position, a new one goes last. */
    fun upsert(editor: MutablePreferences, profile: UserProfile) {
        val profiles = decodeOrder(this, editor[key]).toMutableList()
        val index = profiles.indexOfFirst { it.id == profile.id }
        if (index >= 0) profiles[index] = profile else profiles.add(profile)
        editor[key] = encodeOrder(this, profiles)
    }

    /** The default profile under [id], named "Profile <id>". */
    fun defaultProfile(id: Int) = UserProfile(id = id, name = context.getString(R.string.profile_default_name, id))

    companion object {
        private val json = Json { ignoreUnknownKeys = true }
        private val serializer = ListSerializer(UserProfile.serializer())

        /** The stored list; unreadable or missing data gives the default profile 1 alone. */
        @JvmStatic
        fun decodeOrder(store: ChannelOrderStore, stored: String?): List<UserProfile> {
            val decoded = stored?.let { runCatching { json.decodeFromString(serializer, it) }.getOrNull() }
            return if (decoded.isNullOrEmpty()) listOf(store.defaultProfile(UserProfile.PRIMARY_PROFILE_ID)) else decoded
        }

        @JvmStatic
        fun encodeOrder(store: ChannelOrderStore, profiles: List<UserProfile>): String =
            json.encodeToString(serializer, profiles)
    }
}
