package app.livetv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.livetv2.EpgSource
import app.livetv2.LiveTvSettings
import app.livetv2.PlaylistSource
import app.player.TmdbLookupLambda
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Live TV playlist sources (M3U URLs and Xtream accounts), kept in a preferences DataStore as
 * one JSON list, and the Live TV settings.
 */
class ChannelStore(context: Context) {
    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { File(context.filesDir, "datastore/livetv_sources.preferences_pb") }
    )

    val sources: Flow<List<PlaylistSource>> = dataStore.data.map { decodePlaylists(it[PLAYLISTS]) }

    /** The stored playlists, under the name the account stats read. */
    val playlists: Flow<List<PlaylistSource>> get() = sources

    /** The stored source list under the name the refresh reads (store.data). */
    val data: Flow<List<PlaylistSource>> get() = sources

    /** The XMLTV guide sources added by the user. */
    val epgSources: Flow<List<EpgSource>> = dataStore.data.map { decodeEpgSources(it[EPG_SOURCES]) }

    val settings = MutableStateFlow(LiveTvSettings())

    /** The Live TV database (the stored guide), which the background task clears of cached posters. */
    val dbHelper: EpgDatabase by lazy { EpgDatabase(context) }

    init {
        // The stored settings replace the defaults once read, unless a change came first.
        val defaults = settings.value
        CoroutineScope(Dispatchers.IO).launch {
            val stored = runCatching { decodeSettings(dataStore.data.first()[SETTINGS]) }.getOrNull()
            if (stored != null) settings.compareAndSet(defaults, stored)
        }
    }

    /** Replaces the Live TV settings with [transform] of them and stores them (one JSON value). */
    suspend fun updateSettings(transform: (LiveTvSettings) -> LiveTvSettings) {
        settings.update(transform)
        // Edits run one at a time, each writing the settings as they are then, so the last one stored is the latest.
        dataStore.edit { prefs -> prefs[SETTINGS] = Gson().toJson(settings.value) }
    }

    /** Replaces the source list with [transform] of it, in one DataStore transaction. */
    suspend fun update(transform: (List<PlaylistSource>) -> List<PlaylistSource>) {
        dataStore.edit { prefs ->
            prefs[PLAYLISTS] = encodePlaylists(transform(decodePlaylists(prefs[PLAYLISTS])))
        }
    }

    suspend fun updateEpgSources(transform: (List<EpgSource>) -> List<EpgSource>) {
        dataStore.edit { prefs ->
            prefs[EPG_SOURCES] = encodeEpgSources(transform(decodeEpgSources(prefs[EPG_SOURCES])))
        }
    }

    suspend fun updateSources(transform: (List<PlaylistSource>) -> List<PlaylistSource>) = update(transform)

    private val matcher by lazy {
        TmdbMatcher(CollectionsViewModel(context.getSharedPreferences("livetv_tmdb_matches", Context.MODE_PRIVATE)))
    }

    /** Title lookups: forced ones one at a time, the others three at a time. */
    val forcedSemaphore = Semaphore(1)
    val defaultSemaphore = Semaphore(3)
    val semaphore get() = defaultSemaphore
    val priorityPermits get() = forcedSemaphore
    val permits get() = defaultSemaphore

    /** Title lookups' answers and final misses by cache key; five failed answers in a row pause lookups until [backoffUntil]. */
    val resultCache = java.util.concurrent.ConcurrentHashMap<String, Match>()
    val missingKeys: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    @Volatile var consecutiveFailures = 0
    @Volatile var backoffUntil = 0L

    /** The TMDB match of [query] (TmdbLookupLambda kind 1); [signal] learns whether a miss is final. */
    suspend fun search(query: String, hint: TypeHint?, params: SearchParams, signal: CommentsMode): Match? = coroutineScope {
        val (match, sure) = TmdbLookupLambda(
            MatchOptions(params.year != null, hint?.type == MediaType.SERIES, false), query, matcher, 1,
        ).invoke(this) as Pair<*, *>
        signal.conclusive = sure == true
        (match as Match?)?.takeIf { hint?.strict != true || it.kind == hint.type.toApiString() }
    }

    /** [value]'s poster, else the poster matched for [primaryKey] (then [secondaryKey]) kept in it; "" when none. */
    suspend fun load(store: ChannelStore, primaryKey: String, secondaryKey: String, value: CacheEntry2, sink: Entry, tag: String): String {
        value.value?.let { return it }
        val poster = store.search(primaryKey, null, sink, CommentsMode())?.poster
            ?: store.search(secondaryKey, null, sink, CommentsMode())?.poster
        value.value = poster
        return poster ?: ""
    }

    companion object {
        /** A title in the form lookups compare (as TmdbMatcher dedupes its search titles). */
        fun normalize(name: String): String = app.ui.helpers.TextNormalizer.normalizeTitle(name)

        private val PLAYLISTS = stringPreferencesKey("livetv_playlists")
        private val EPG_SOURCES = stringPreferencesKey("livetv_epg_sources")
        private val SETTINGS = stringPreferencesKey("livetv_settings")

        /** Stored settings; a setting missing from [raw] keeps its default. Null when none or unreadable. */
        fun decodeSettings(raw: String?): LiveTvSettings? =
            if (raw.isNullOrBlank()) null else runCatching { Gson().fromJson(raw, LiveTvSettings::class.java) }.getOrNull()

        /** A missing or unreadable value gives an empty list. */
        fun decodeEpgSources(raw: String?): List<EpgSource> {
            if (raw.isNullOrBlank()) return emptyList()
            return runCatching {
                val array = JSONArray(raw)
                List(array.length()) { i ->
                    val o = array.getJSONObject(i)
                    EpgSource(
                        id = o.getString("id"),
                        name = o.optString("name"),
                        url = o.optString("url"),
                        enabled = o.optBoolean("enabled", true),
                        lastUpdatedMs = o.optLong("lastUpdatedMs"),
                        lastError = if (o.isNull("lastError")) null else o.optString("lastError"),
                        programCount = o.optInt("programCount"),
                    )
                }
            }.getOrDefault(emptyList())
        }

        fun encodeEpgSources(list: List<EpgSource>): String {
            val array = JSONArray()
            for (s in list) {
                array.put(
                    JSONObject().put("id", s.id).put("name", s.name).put("url", s.url).put("enabled", s.enabled)
                        .put("lastUpdatedMs", s.lastUpdatedMs).put("lastError", s.lastError ?: JSONObject.NULL)
                        .put("programCount", s.programCount)
                )
            }
            return array.toString()
        }

        /** A missing or unreadable value gives an empty list. */
        fun decodePlaylists(raw: String?): List<PlaylistSource> {
            if (raw.isNullOrBlank()) return emptyList()
            return runCatching {
                val array = JSONArray(raw)
                List(array.length()) { i ->
                    val o = array.getJSONObject(i)
                    PlaylistSource(
                        id = o.getString("id"),
                        name = o.optString("name"),
                        url = o.optString("url"),
                        enabled = o.optBoolean("enabled", true),
                        userAgent = o.optString("userAgent"),
                        useEmbeddedEpg = o.optBoolean("useEmbeddedEpg", true),
                        xtreamServer = o.optString("xtreamServer"),
                        xtreamUsername = o.optString("xtreamUsername"),
                        xtreamPassword = o.optString("xtreamPassword"),
                        lastUpdatedMs = o.optLong("lastUpdatedMs"),
                        lastError = if (o.isNull("lastError")) null else o.optString("lastError"),
                        channelCount = o.optInt("channelCount"),
                        importVod = o.optBoolean("importVod", true),
                        importLive = o.optBoolean("importLive", true),
                        streamFormat = o.optString("streamFormat", "auto"),
                        serverTimezone = o.optString("serverTimezone"),
                        logoSource = o.optString("logoSource", "playlist"),
                    )
                }
            }.getOrDefault(emptyList())
        }

        fun encodePlaylists(list: List<PlaylistSource>): String {
            val array = JSONArray()
            for (s in list) {
                array.put(
                    JSONObject()
                        .put("id", s.id).put("name", s.name).put("url", s.url).put("enabled", s.enabled)
                        .put("userAgent", s.userAgent).put("useEmbeddedEpg", s.useEmbeddedEpg)
                        .put("xtreamServer", s.xtreamServer).put("xtreamUsername", s.xtreamUsername)
                        .put("xtreamPassword", s.xtreamPassword).put("lastUpdatedMs", s.lastUpdatedMs)
                        .put("lastError", s.lastError ?: JSONObject.NULL).put("channelCount", s.channelCount)
                        .put("importVod", s.importVod).put("importLive", s.importLive)
                        .put("streamFormat", s.streamFormat).put("serverTimezone", s.serverTimezone)
                        .put("logoSource", s.logoSource)
                )
            }
            return array.toString()
        }
    }
}
