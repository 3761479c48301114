package app.livetv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.livetv2.CustomGroup
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.livetv2.PlaylistSource
import app.livetv2.Reminder
import com.google.gson.Gson
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The Live TV user state (reminders, favourites, channel order, EPG overrides) the application
 * component hands out as id 116 (ServiceComponent.currentScope), kept as JSON in a preferences
 * DataStore ([workContext]), with when each playlist's on-demand catalogue was last imported. The
 * playlist sources themselves are read from the sources store (id 20).
 */
class LiveTvUserStore(context: Context, private val sourceStore: ChannelStore) {
    val workContext: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { File(context.filesDir, "datastore/livetv_user.preferences_pb") }
    )

    /** The user state, its copied channels (group → channel keys) read from [PrefKeys.channelListsKey]. */
    val userState: Flow<LiveUserState> =
        workContext.data.map { decode(it[USER_STATE]).copy(reminders = parseReminders(it[PrefKeys.REMINDERS]), channelCopies = decodeListMap(this, it[PrefKeys.channelListsKey]).mapKeys { e -> e.key.toString() }) }

    /** The custom groups, channel names and group rules as stored ([PrefKeys.GROUPS], [PrefKeys.NAMES], [PrefKeys.RULES]). */
    val groupsFlow: Flow<List<CustomGroup>> get() = workContext.data.map { p -> p[PrefKeys.GROUPS]?.let { readGroups(this, it) } ?: emptyList() }
    val namesFlow: Flow<List<CustomGroup>> get() = workContext.data.map { p -> p[PrefKeys.NAMES]?.let { readNames(it) } ?: emptyList() }
    val rulesFlow: Flow<List<CustomGroup>> get() = workContext.data.map { p -> p[PrefKeys.RULES]?.let { readRules(it) } ?: emptyList() }

    /** The last played channel's key, read once from the stored user state. */
    fun selectedChannelId(): String? = kotlinx.coroutines.runBlocking { userState.first().lastChannelKey }

    /** The store the preference editors (PrefUpdateLambda, LibraryTabUpdate) run in. */
    val dispatcher: DataStore<Preferences> get() = workContext

    /** The selected index of the per-index settings; this store holds one user's state, index 0. */
    val config = Config()

    class Config {
        val channelIndex: kotlinx.coroutines.flow.StateFlow<Int> = kotlinx.coroutines.flow.MutableStateFlow(0)
        /** The index whose settings are in use, as [PreferenceDefaultsLambda] collects it. */
        val updates: kotlinx.coroutines.flow.StateFlow<Int> get() = channelIndex
    }

    /** Adds channel [channelKey] to group [groupId] of the copied channels (PrefUpdateLambda op 0). */
    suspend fun addToGroup(groupId: String, channelKey: String) {
        workContext.edit(PrefUpdateLambda(this, groupId, channelKey, 0))
    }

    /** Applies [updater] to the custom-group list kept under [PrefKeys.GROUPS] (JSON); a missing list is empty. */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun update(updater: ChannelListUpdater) {
        workContext.edit { prefs ->
            val groups = prefs[PrefKeys.GROUPS]?.let { gson.fromJson(it, Array<CustomGroup>::class.java)?.toList() } ?: emptyList()
            prefs[PrefKeys.GROUPS] = gson.toJson(updater(groups) as List<CustomGroup>)
        }
    }

    /** The same state under the name the guide code reads. */
    val state: Flow<LiveUserState> get() = userState

    /** The user state and the Live TV settings under the names the on-demand title search reads. */
    val prefsFlow: Flow<LiveUserState> get() = userState
    val settingsFlow: Flow<LiveTvSettings> get() = sourceStore.settings

    /** The playlist sources (M3U and Xtream). */
    val sources: Flow<List<PlaylistSource>> get() = sourceStore.sources

    /** The Live TV settings as they stand, under the name the on-demand page loader reads. */
    val value: LiveTvSettings get() = sourceStore.settings.value

    /** Records [timeMs] as the last on-demand import of source [sourceId]. */
    suspend fun markSynced(timeMs: Long, sourceId: String) {
        workContext.edit { prefs ->
            prefs[SYNC_TIMES] = gson.toJson(decodeSyncTimes(prefs[SYNC_TIMES]) + (sourceId to timeMs))
        }
    }

    /** When each source's on-demand catalogue was last imported, by source id. */
    suspend fun lastSyncTimes(): Map<String, Long> = decodeSyncTimes(workContext.data.first()[SYNC_TIMES])

    /** Applies [transform] in one transaction; an unchanged state is not written. */
    suspend fun update(transform: (LiveUserState) -> LiveUserState) {
        workContext.edit { prefs ->
            val current = decode(prefs[USER_STATE]).copy(reminders = parseReminders(prefs[PrefKeys.REMINDERS]))
            val next = transform(current)
            if (next != current) {
                prefs[USER_STATE] = gson.toJson(next.copy(reminders = emptyList()))
                prefs[PrefKeys.REMINDERS] = encodeReminders(next.reminders)
            }
        }
    }

    /** Removes the reminder of channel [channelKey] at [startMs]. */
    suspend fun removeReminder(channelKey: String, startMs: Long) =
        update { user -> user.copy(reminders = user.reminders.filterNot { it.channelKey == channelKey && it.startMs == startMs }) }

    /** Applies [transform] to the user state held in [prefs], inside an edit already running (the reminders stay apart). */
    fun editUserState(prefs: MutablePreferences, transform: (LiveUserState) -> LiveUserState) {
        prefs[USER_STATE] = gson.toJson(transform(decode(prefs[USER_STATE])).copy(reminders = emptyList()))
    }

    // The reminders are kept apart from the user state, under PrefKeys.REMINDERS, as the reminder
    // pruning (TimestampUpdateLambda) reads and writes them: a JSON array of reminders.
    fun <T> remindersKey(key: Preferences.Key<T>): Preferences.Key<T> = keyFor(this, key)

    /** The reminders of [raw]; a missing or unreadable value gives none. */
    fun parseReminders(raw: String?): List<Reminder> =
        raw?.let { runCatching { gson.fromJson(it, Array<Reminder>::class.java)?.toList() }.getOrNull() } ?: emptyList()

    fun encodeReminders(reminders: List<Reminder>): String = gson.toJson(reminders)

    /** [map] as the JSON object the timestamps preference holds (parseMap reads it back). */
    fun serializeMap(map: Map<String, String>): String = JSONObject(map as Map<*, *>).toString()

    // The encodings and key scoping under the names the preference editors use (DefaultsLambda,
    // LibraryTabUpdate): keys are this store's own (keyFor), maps are JSON objects, lists JSON arrays.
    fun <T> prefKey(key: Preferences.Key<T>): Preferences.Key<T> = keyFor(this, key)
    fun <T> setKey(key: Preferences.Key<T>): Preferences.Key<T> = keyFor(this, key)
    fun <T> scopedKey(key: Preferences.Key<T>): Preferences.Key<T> = keyFor(this, key)
    fun mapValue(map: Map<String, String>): String = serializeMap(map)
    fun stringMap(map: Map<String, Any?>): String = JSONObject(map as Map<*, *>).toString()
    fun listValue(list: List<String>): String = JSONArray(list).toString()
    fun encodeList(list: List<String>): String = listValue(list)

    /** Replaces the Live TV settings; the sources store keeps them. */
    suspend fun updateSettings(transform: (LiveTvSettings) -> LiveTvSettings) = sourceStore.updateSettings(transform)

    /** The screen's own state (its tab) is kept in the user state. */
    suspend fun updateUiState(transform: (LiveUserState) -> LiveUserState) = update(transform)

    /** Keeps [id] as the active playlist; [reload] is kept unused (no caller tells it apart). */
    suspend fun setActivePlaylistId(id: String, reload: Boolean) = update { s: LiveUserState -> s.copy(activePlaylistId = id) }

    /** A JSON array of strings; a missing, blank or unreadable value gives an empty list. */
    /** The store's index notifier: [Config.updates]. */
    val notifier: Config get() = config

    /** The string and string-set keys copied per index ([PreferenceDefaultsLambda]): the user state's lists and maps. */
    val stringKeys: List<Preferences.Key<String>> get() = listOf(
        PrefKeys.ALIASES, PrefKeys.OVERRIDES, PrefKeys.ORDER, PrefKeys.SOURCES, PrefKeys.RECENT, PrefKeys.NAMES,
        PrefKeys.START_TIMES, PrefKeys.END_TIMES, PrefKeys.RECENT_TIMES, PrefKeys.TIMESTAMPS, PrefKeys.GROUPS,
        PrefKeys.RULES, PrefKeys.REMINDERS, PrefKeys.channelListsKey, PrefKeys.channelTextKey, PrefKeys.channelAltTextKey,
    )
    val stringSetKeys: List<Preferences.Key<Set<String>>> get() = listOf(
        PrefKeys.PINNED, PrefKeys.HIDDEN, PrefKeys.LOCKED, PrefKeys.CHANNEL_FAVORITES, PrefKeys.CHANNEL_HIDDEN,
    )

    fun <T> resolveKey(store: LiveTvUserStore, key: Preferences.Key<T>): Preferences.Key<T> = keyFor(store, key)

    /** Custom groups, names and rules as [KeyUpdateLambda] writes them: a JSON array of {id, name, keys} (or channelKeys, as [update] writes). */
    fun readGroups(store: LiveTvUserStore, raw: String): List<CustomGroup> = readNames(raw)
    // The reset of the names (DefaultsLambda 1) stores an empty JSON object: that reads as no groups.
    fun readNames(raw: String): List<CustomGroup> = (org.json.JSONTokener(raw).nextValue() as? JSONArray ?: JSONArray()).let { a ->
        List(a.length()) { i -> a.getJSONObject(i).let { o -> CustomGroup(o.optString("id"), o.optString("name"), decodeList((o.optJSONArray("keys") ?: o.optJSONArray("channelKeys"))?.toString())) } }
    }
    fun readRules(raw: String): List<CustomGroup> = readNames(raw)
    fun writeNames(groups: List<CustomGroup>): String =
        JSONArray(groups.map { JSONObject().put("id", it.id).put("name", it.name).put("keys", JSONArray(it.channelKeys)) }).toString()
    fun writeRules(groups: List<CustomGroup>): String = writeNames(groups)

    /** Saves [url] as the text of [id] (the channel text map, [PrefUpdateLambda] op 2). */
    suspend fun saveAddon(id: String, url: String) {
        workContext.edit(PrefUpdateLambda(this, url, id, 2))
    }

    /** Runs [block] on the stored preferences. */
    suspend fun updateCustom(block: suspend (MutablePreferences) -> Unit) {
        workContext.edit(block)
    }

    fun decodeList(raw: String?): List<String> =
        raw?.let { runCatching { JSONArray(it) }.getOrNull() }
            ?.let { json -> List(json.length()) { json.optString(it) } } ?: emptyList()

    companion object {
        private val USER_STATE = stringPreferencesKey("livetv_user_state")
        private val SYNC_TIMES = stringPreferencesKey("vod_sync_times")
        private val gson = Gson()

        /** The names of the Live TV preference keys ([PrefKeys]), read once. */
        val knownKeys: Set<String> by lazy {
            PrefKeys::class.java.declaredFields.mapNotNull { f -> f.isAccessible = true; (f.get(PrefKeys) as? Preferences.Key<*>)?.name }.toSet()
        }

        /** Set once the unscoped values were copied to [index]'s keys. */
        fun migrationFlagKey(index: Int): Preferences.Key<Boolean> = booleanPreferencesKey("livetv_defaults_copied_$index")
        fun indexedStringKey(key: Preferences.Key<String>, index: Int): Preferences.Key<String> = stringPreferencesKey(key.name + "_" + index)
        fun indexedStringSetKey(key: Preferences.Key<Set<String>>, index: Int): Preferences.Key<Set<String>> = stringSetPreferencesKey(key.name + "_" + index)

        /** The per-index suffix ("_2") of a key copied for one index; without it a key is a known one. */
        val legacyKeyRegex = Regex("_\\d+$")

        /**
         * The key a setting of [store] is kept under: this store holds one user's Live TV state, so
         * the key is used as it is.
         */
        fun <T> keyFor(store: LiveTvUserStore, key: Preferences.Key<T>): Preferences.Key<T> = key

        fun <T> prefKey(store: LiveTvUserStore, key: Preferences.Key<T>): Preferences.Key<T> = keyFor(store, key)

        /** The editor of the settings of [index]: this store holds one user's state, so [editor] itself. */
        fun openStore(store: LiveTvUserStore, editor: MutablePreferences, index: Int): MutablePreferences = editor

        /** A JSON object of string arrays (group → channel keys); a missing or unreadable value gives an empty map. */
        fun decodeListMap(store: LiveTvUserStore, raw: String?): Map<String?, List<String>> =
            raw?.let { runCatching { JSONObject(it) }.getOrNull() }?.let { json ->
                json.keys().asSequence().associateWith { k -> json.optJSONArray(k)?.let { a -> List(a.length()) { a.optString(it) } }.orEmpty() }
            } ?: emptyMap()

        fun encodeListMap(store: LiveTvUserStore, map: Map<String?, List<String>>): String =
            JSONObject().apply { for ((k, v) in map) put(k.toString(), JSONArray(v)) }.toString()

        /** A JSON object of strings; a missing or unreadable value gives an empty map. */
        fun decodeMap(raw: String?): Map<String, String> = raw?.let { parseMap(it) } ?: emptyMap()

        fun encodeMap(store: LiveTvUserStore, map: Map<String, String>): String = store.serializeMap(map)

        /** The same scoping under the name the set updaters use. */
        fun <T> scopedKey(store: LiveTvUserStore, key: Preferences.Key<T>): Preferences.Key<T> = keyFor(store, key)

        /** A JSON object of strings (the timestamps preference); blank or unreadable text gives an empty map. */
        fun parseMap(raw: String): Map<String, String> =
            runCatching { JSONObject(raw) }.getOrNull()
                ?.let { json -> json.keys().asSequence().associateWith { json.optString(it) } } ?: emptyMap()

        /** A missing or unreadable value gives no sync times. */
        private fun decodeSyncTimes(raw: String?): Map<String, Long> =
            raw?.let { runCatching { JSONObject(it) }.getOrNull() }
                ?.let { json -> json.keys().asSequence().associateWith { json.optLong(it) } } ?: emptyMap()

        /** A missing or unreadable value gives the empty state. */
        private fun decode(raw: String?): LiveUserState =
            raw?.let { runCatching { gson.fromJson(it, LiveUserState::class.java) }.getOrNull() } ?: LiveUserState()
    }
}
